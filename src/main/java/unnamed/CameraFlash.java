/*
 * Drives the device torch through the camera2 API so it can be switched on and off during
 * playback. flashStart looks up camera "0" and, if that camera reports a flash, opens it.
 * DeviceCallback then builds a preview request aimed at an off-screen SurfaceTexture and opens a
 * capture session, and SessionCallback starts the repeating request once the session is
 * configured. flashOn and flashOff change the flash mode in that shared request builder and
 * resubmit it as the repeating request. flashStop closes the device and session and releases the
 * surfaces, so flashStart must run again before the torch can be used.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import co.dravirel.morseconverter.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class CameraFlash extends ToneSequencer implements MorsePlayer {

    public static  CameraFlash instance;
    /**
     * Starts true and is cleared when opening the camera throws; flashOn and flashOff do nothing
     * while it is false.
     */
    boolean cameraReady = true;

    private CameraManager cameraManager;
    /**
     * Built in onOpened and reused by every flashOn and flashOff call, which change only its
     * FLASH_MODE.
     */
    CaptureRequest.Builder requestBuilder;    //The global capture settings
    CameraCaptureSession captureSession;
    CameraDevice cameraDevice;
    SurfaceTexture surfaceTexture;
    Surface previewSurface;
    
    public CameraFlash(MainActivity hostActivity) {
        super(hostActivity);
    }

    //choose an output size for the dummy preview surface
    final Size chooseOutputSize(String id) throws CameraAccessException {
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] size = map.getOutputSizes(SurfaceTexture.class);

        Size selected;
        if (size == null || size.length == 0) {
            throw new IllegalStateException("Camera " + id + "doesn't support any outputSize.");
        }

        //Take each option that is not bigger than the current selection
        selected = size[0];
        for (Size option : size) {
            // An option replaces the selection only when it is no wider and no taller than it. For
            // example, from 1920x1080, 640x480 and 800x400 the result is 640x480: 640x480 fits
            // inside 1920x1080, but 800x400 is wider than 640x480 and is skipped.
            if (!(selected.getWidth() < option.getWidth() || selected.getHeight() < option.getHeight()))
                selected = option;
        }
        return selected;
    }

    final class SessionCallback extends CameraCaptureSession.StateCallback {

        @Override
        public final void onConfigured(CameraCaptureSession session) {
            captureSession = session;
            try {
                // The repeating request keeps the torch state applied; at this point it still
                // carries the FLASH_MODE_OFF set in onOpened.
                captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onConfigureFailed(CameraCaptureSession session) {
        }

    }

    final class DeviceCallback extends CameraDevice.StateCallback {

        @Override
        public final void onOpened(CameraDevice device) {
            cameraDevice = device;
            try {
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                // With auto-exposure off, only FLASH_MODE controls the flash; camera2 lets the
                // auto-flash AE modes override that setting.
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                List<Surface> outputSurface = new ArrayList<>();
                //Create dummy SurfaceTexture with dummy id for preview session
                surfaceTexture = new SurfaceTexture(1);
                Size size = chooseOutputSize(cameraDevice.getId());
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                previewSurface = new Surface(surfaceTexture);
                outputSurface.add(previewSurface);
                requestBuilder.addTarget(previewSurface);
                cameraDevice.createCaptureSession(outputSurface, new SessionCallback(), null);
                // Set once the session request has been submitted; the session itself becomes
                // usable later, in SessionCallback.onConfigured.
                cameraReady = true;
            } catch (CameraAccessException e) {
                e.printStackTrace();
                cameraReady = false;
            } catch (SecurityException e) {
                e.printStackTrace();
                cameraReady = false;
            }
        }

        @Override
        public final void onDisconnected(CameraDevice device) {
        }

        @Override
        public final void onError(CameraDevice device, int error) {
        }

    }

    @Override
    public final void flashStart() {
        try {
            // Initialize CameraManager
            cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            // Only camera id "0" is checked and opened; no other camera is considered.
            CameraCharacteristics cc = cameraManager.getCameraCharacteristics("0");
            if (cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                cameraManager.openCamera("0", new DeviceCallback(), null);
            } else {
                Toast.makeText(activity, "Flash not available", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cameraReady = false;
        }
    }

    @Override
    public final void flashStop() {

        try {
            // The device is closed before the session. Each close sits in its own try block, so a
            // failure in one still lets the other close and the surface releases run.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

    }

    @Override
    public final void flashOn() {
        // Before the session is configured, the builder or session is still null, so the call
        // throws inside the try and only prints the stack trace.
        if (cameraReady) {
            try {
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void flashOff() {
        if (cameraReady) {
            try {
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
