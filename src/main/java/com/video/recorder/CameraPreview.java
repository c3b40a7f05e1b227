package com.video.recorder;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * A SurfaceView that shows the preview of a Camera, sized to the screen width and the
 * aspect ratio of the chosen preview size.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
  private final static String TAG = CameraPreview.class.getSimpleName();

  private Camera camera;
  private Context context;
  private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
  private int previewWidth;
  private int previewHeight;

  public CameraPreview(Context context, Camera camera) {
    super(context);
    this.camera = camera;
    this.context = context;

    // Install a SurfaceHolder.Callback so we get notified when the
    // underlying surface is created and destroyed.
    final SurfaceHolder holder = getHolder();
    holder.addCallback(this);
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  public void setCamera(Camera camera) {
    this.camera = camera;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The Surface has been created, tell the camera where to draw.
    try {
      if (camera != null) {
        camera.setPreviewDisplay(holder);
        configurePreviewSize(camera);
        camera.startPreview();
      }
    } catch (IOException e) {
      Log.d(VIEW_LOG_TAG, "Error setting camera preview: " + e.getMessage());
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
  }

  public void switchCamera(Camera camera) {
    // Without a surface there is nothing to draw on, so the switch is skipped.
    if (getHolder().getSurface() == null) {
      return;
    }
    // stop preview before making changes
    try {
      // Errors are ignored so a preview that was never started does not stop the switch.
      this.camera.stopPreview();
    } catch (Exception e){
    }

    // The 90 degree rotation goes to the incoming camera only, and only in portrait.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (camera != null) {
        camera.setDisplayOrientation(90);
      }
    }
    setCamera(camera);
    // start preview with new settings
    try {
      this.camera.setPreviewDisplay(this.getHolder());
      configurePreviewSize(this.camera);
      this.camera.startPreview();

    } catch (Exception e){
      Log.d(VIEW_LOG_TAG, "Error starting camera preview: " + e.getMessage());
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    // Any size or format change restarts the preview and reapplies the preview size.
    switchCamera(this.camera);
  }

  /**
   * Picks a preview size matching the screen aspect and applies it with the flash mode.
   * @param camera to query
   */
  private void configurePreviewSize(Camera camera) {
    int screenWidth = DisplayUtil.getScreenWidth(context);
    int screenHeight = DisplayUtil.getScreenHeight(context);

    List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
    if (previewSizes != null) {
      Camera.Size optimalSize = findOptimalSize(previewSizes, screenWidth, screenHeight);
      float sizeRatio;
      // The ratio is long side over short side, so it is at least 1.
      if (optimalSize.height < optimalSize.width) {
        sizeRatio = (float) optimalSize.width / (float) optimalSize.height;
      } else {
        sizeRatio = (float) optimalSize.height / (float) optimalSize.width;
      }

      // Height follows the preview ratio. For example, 1280x720 gives 1.78, so a width of 1080
      // yields 1920.
      previewWidth = screenWidth;
      previewHeight = (int) (screenWidth * sizeRatio);
      requestLayout();

      Camera.Parameters parameters = camera.getParameters();
      parameters.setPreviewSize(optimalSize.width, optimalSize.height);
      // A camera without a flash (most front cameras) lists no modes and refuses any.
      List<String> flashModes = parameters.getSupportedFlashModes();
      if (flashModes != null && flashModes.contains(flashMode)) {
        parameters.setFlashMode(flashMode);
      }
      camera.setParameters(parameters);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (previewHeight > 0) {
      setMeasuredDimension(previewWidth, previewHeight);
    }
  }

  private Camera.Size findOptimalSize(List<Camera.Size> supportedPreviewSizes, int width, int height) {
    final double ASPECT_TOLERANCE = 0.1;
    double aspect;
    // Long side over short side, so portrait and landscape screens compare alike.
    if (width > height){
      aspect = (double) width / (double) height;
    } else {
      aspect = (double) height / (double) width;
    }

    if (supportedPreviewSizes == null) return null;

    Camera.Size result = null;
    double minDiffY = Double.MAX_VALUE;
    for (Camera.Size size : supportedPreviewSizes) {

      double aspectTmp;
      if (size.height < size.width) {
        aspectTmp = (double) size.width / (double) size.height;
      } else {
        aspectTmp = (float) size.height / (float) size.width;
      }

      // A 1080x1920 screen gives 1.78, so 1280x720 (1.78) passes and 640x480 (1.33) is skipped.
      if (Math.abs(aspectTmp - aspect) > ASPECT_TOLERANCE) continue;

      // Strict less-than keeps the first size among equal height differences.
      if (Math.abs(size.height - height) < minDiffY) {
        result = size;
        minDiffY = Math.abs(size.height - height);
      }
    }

    // No size within the aspect tolerance: fall back to the closest height
    if (result == null) {
      minDiffY = Double.MAX_VALUE;
      for (Camera.Size size : supportedPreviewSizes) {
        if (Math.abs(size.height - height) < minDiffY) {
          result = size;
          minDiffY = Math.abs(size.height - height);
        }
      }
    }

    return result;
  }

  /**
   * A new flash mode takes effect only the next time the preview is configured.
   */
  public void setFlashMode(String flashMode){
    this.flashMode = flashMode;
  }
}
