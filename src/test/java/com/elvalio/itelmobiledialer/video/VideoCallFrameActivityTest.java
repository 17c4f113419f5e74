/*
 * Runs the activity under Robolectric and calls the surface callback by hand through the fake
 * holder. It then checks the state of the view and which camera ends up opened.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;

import android.hardware.Camera;
import com.elvalio.mobiledialer.fahad_communication_new.fahad_tel_89541.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {

    @Test
    public void surfaceLifecycleRunsTheCamera() {
        var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        var holder = Shadows.shadowOf(VideoCallFrameActivity.surfaceView).getFakeSurfaceHolder();
        // Takes the first registered callback, which is the one onCreate added.
        var callback = holder.getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        assertFalse(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.cameraSwitchButton).isShown());
        // The 1x1 size is enough to drive the callback; the check is that the surface is then
        // drawn on top.
        callback.surfaceChanged(holder, 0, 1, 1);
        assertTrue(VideoCallFrameActivity.surfaceView.isZOrderedOnTop());
        callback.surfaceDestroyed(holder);
        // Two cameras are registered only after the first pass, so the second surfaceCreated is
        // expected to open camera 1.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        callback.surfaceCreated(holder);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }
}
