/*
 * Switches the flash through the older android.hardware.Camera API by toggling the torch flash
 * mode on one opened camera. flashStart opens the camera and caches its parameters. flashOn and
 * flashOff apply a flash mode and start or stop the preview, and flashStop releases the camera.
 */
package unnamed;

import android.hardware.Camera;

import co.dravirel.morseconverter.activity.MainActivity;

/**
 * Legacy torch.
 */
public final class LegacyTorch extends ToneSequencer implements MorsePlayer {

    private boolean cameraReady = true;
    private Camera camera;
    private Camera.Parameters cameraParameters;
    public static  LegacyTorch instance;

    public LegacyTorch(MainActivity hostActivity) {
        super(hostActivity);
    }

    @Override
    public final void flashStart() {
        // Releasing first means a repeated flashStart does not try to open a camera that this
        // object still holds.
        flashStop();
        try {
            camera = Camera.open();
            cameraParameters = camera.getParameters();
            cameraReady = camera != null;
            if (cameraReady) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            cameraReady = false;
        }
    }

    @Override
    public final void flashStop() {
        try {
            // Cleared before the release, so flashOn and flashOff skip their work even if the
            // release throws.
            cameraReady = false;
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void flashOn() {
        if (cameraReady) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParameters);
            camera.startPreview();
        }
    }


    @Override
    public final void flashOff() {
        if (cameraReady) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);
            camera.stopPreview();
        }
    }
}
