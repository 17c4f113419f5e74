/*
 * Ties a camera preview and video encoder to the lifetime of a drawing surface in a
 * VideoCallFrameActivity. When the surface appears, it opens a camera if none is open, creates an
 * encoder, links the two and starts the preview; any failure on this path finishes the activity.
 * When the surface goes away, it releases the camera and then stops and releases the encoder. All
 * state is shared through the activity's fields and its static cameraId, cameraMode and
 * surfaceView.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.fahad_communication_new.fahad_tel_89541.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    /**
     * Activity whose cameraController and encoder fields this callback both reads and replaces.
     */
    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.i("encodingCallback", "surfaceCreated");
        // An existing controller is reused only if the camera is still reported open; otherwise a
        // new controller is built and opened.
        if (activity.cameraController == null || !CameraController.isCameraOpen()) {
            activity.cameraController = new CameraController(activity.getApplicationContext());
            // Prefer camera 1 when it exists; otherwise use camera 0 and hide the switch button
            if (CameraController.hasCamera(1)) {
                VideoCallFrameActivity.cameraId = 1;
            } else {
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }

            // On any failure the activity finishes and the return skips encoder creation, so no
            // encoder is made without a camera.
            if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraMode)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }
            if (!activity.cameraController.setPreviewSize(activity.previewWidth, activity.previewHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }

        // A new encoder is created on every surfaceCreated call, even when the existing camera
        // controller is reused.
        activity.encoder = activity.createEncoder();

        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }

        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

        // Any exception from these three steps finishes the activity instead of leaving the
        // callback.
        try {
            activity.cameraController.setEncoder(activity.encoder);
            activity.cameraController.setPreviewDisplay(holder);
            activity.cameraController.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Runs on every format or size change and keeps the surface drawn above the window.
        VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        // The camera is released first; if that throws, the encoder stop and release are skipped.
        try {
            if (activity.cameraController != null) {
                activity.cameraController.release();
            }

            if (activity.encoder != null) {
                activity.encoder.stop();
                activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoCallFrameActivity.showError(activity, "");
        }
    }
}
