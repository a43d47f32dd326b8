/*
 * Shows a live back-camera preview on a SurfaceView, driven by lifecycle callbacks registered on
 * its own holder. surfaceCreated opens the camera and binds it to the surface without starting it.
 * surfaceChanged chooses a preview size and starts the preview. surfaceDestroyed stops and
 * releases the camera. The camera and holder are static, so every instance shares them. Each step
 * catches its own exceptions so a camera failure does not propagate out of the callbacks.
 */
package org.zenrarex.trivandrumheritage.streetview.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so at most one Camera is held across all instances, and a new surface releases
     * whatever an earlier one left open.
     */
    private static Camera camera;
    private static SurfaceHolder holder;

    public CameraSurface(Context context) {

            super(context);
        try{
            holder = getHolder();
            holder.addCallback(this);
            // Push buffers are required for camera preview on older Android versions; newer
            // versions ignore this setting.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {

        try {

            // A camera still held from an earlier surface is stopped and released first, because
            // Camera.open fails while the device is still in use.
            if( camera != null ) {
                try{
                    camera.stopPreview();
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    camera.release();
                }catch(Exception e){
                    e.printStackTrace();
                }
                camera = null;
            }


            camera = Camera.open(findPrimaryCamera());

            // Preview is not started here. It starts in surfaceChanged, once the size is known.
            camera.setPreviewDisplay(holder);

        }catch (Exception exception){
            // On any failure the camera is released and nulled, so surfaceChanged returns early
            // instead of using a half-opened camera.
            try{
                if( camera != null ) {

                    try{
                        camera.stopPreview();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    try{
                        camera.release();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    camera = null;

                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the index of the first back-facing camera. With none, it returns 0, which on a
     * front-only device opens the front camera. With no cameras at all, Camera.open(0) fails and
     * surfaceCreated's catch handles it.
     */
    private int findPrimaryCamera(){
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Releasing here frees the camera for other apps, and it leaves the shared field null for the
     * next surfaceCreated.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {

        try {

            if( camera != null ) {

                try{
                    camera.stopPreview();
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    camera.release();
                }catch(Exception e){
                    e.printStackTrace();
                }

                camera = null;
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // The camera is null when opening failed or the surface is already destroyed, so there is
        // nothing to configure.
        if( camera == null ) {
            return;
        }

        try {

            Camera.Parameters parameters = camera.getParameters();


            try {

                // A null list makes the loop below throw, which falls through to the 480x320
                // catch.
                List<Camera.Size> sizes = CameraCompatibility.getSupportedPreviewSizes(parameters);
                int wantedWidth = width;
                int wantedHeight = height;


                float requestedRatio = (float) wantedWidth / wantedHeight;


                // Starting the bound at requestedRatio admits any size with a positive ratio on
                // the first match. After that the bound shrinks to the chosen size's difference.
                float biggestRatioDifference = requestedRatio;


                int bestWidthSoFar = 0;
                int bestHeightSoFar = 0;

                // Pick the widest supported size no wider than the surface, falling back to 480x320
                for (Camera.Size s : sizes) {
                    float currentSizeRatio = ((float) s.width)
                            / ((float) s.height);
                    float ratioDifference = requestedRatio - currentSizeRatio;

                    // Each accepted size needs a ratio at least as wide as the current choice and
                    // a width between the current best and the surface width. For example, on a
                    // 1280x720 surface (ratio 1.778), 1280x720 is taken with difference 0. A later
                    // 640x480 (ratio 1.333) then has difference 0.444 > 0 and is rejected. The
                    // result therefore depends on the order of the list.
                    if (ratioDifference <= biggestRatioDifference) {

                        if (s.width <= wantedWidth && s.width >= bestWidthSoFar) {
                            biggestRatioDifference = ratioDifference;
                            bestWidthSoFar = s.width;
                            bestHeightSoFar = s.height;
                        }
                    }
                }


                // Reached when no size is narrow enough or the list is empty.
                if (bestWidthSoFar == 0 || bestHeightSoFar == 0) {
                    bestWidthSoFar = 480;
                    bestHeightSoFar = 320;
                }

                parameters.setPreviewSize(bestWidthSoFar, bestHeightSoFar);
            } catch (Exception e) {

                // The same fallback applies when the size list could not be read at all.
                parameters.setPreviewSize(480, 320);
            }
            // If the device rejects the chosen size, this throws, and the outer catch skips
            // startPreview.
            camera.setParameters(parameters);

            camera.startPreview();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
