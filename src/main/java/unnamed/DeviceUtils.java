/*
 * Static helpers that read device, display, package, network and storage state from Android system
 * services and Build fields. The class keeps no state, so each method can be called on its own.
 * Most failures are caught and turned into a default such as null, 0, false or an empty string
 * instead of being thrown. The storage helpers pick external storage when it is mounted and the
 * app cache directory otherwise, creating folders as they go. The keyboard helpers only act while
 * the activity has a focused view.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {


	/**
	 * Converts with the system display density and adds 0.5 before truncating, so positive values
	 * round to the nearest pixel: 11 dip at density 1.5 gives 16.5 + 0.5, which becomes 17 px.
	 */
	public static int dipToPx(float dip) {
		Resources r = Resources.getSystem();
		int px = (int) (dip * r.getDisplayMetrics().density + 0.5f);
		return px;
	}
    /**
     * Inverse of dipToPx with the same +0.5 truncation: 17 px at density 1.5 gives 11.33 + 0.5,
     * truncated to 11 dp.
     */
    public static int pxToDip(float pxValue) {
        Resources r = Resources.getSystem();
        int dp = (int) (pxValue / r.getDisplayMetrics().density + 0.5f);
        return dp;
    }

	/**
	 * Uses the system Resources, so the size comes from the device display metrics and not from
	 * any one window.
	 */
	public static int getScreenWidth() {
		Resources r = Resources.getSystem();
		return r.getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		Resources r = Resources.getSystem();
		return r.getDisplayMetrics().heightPixels;
	}

	/**
	 * Looks up the framework dimen named status_bar_height by name. Returns 0 when resources is
	 * null or the name is not found, because getIdentifier then returns 0.
	 */
	public static int getStatusBarHeight(Resources resources) {
        int result = 0;
		if(null != resources) {
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelOffset(resourceId);
            }
        }

        return result;
	}

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null context, or no active network, yields false; otherwise the active network's
     * isAvailable flag decides.
     */
    public static boolean isNetworkAvailable(Context context) {
	    if(null == context) {
	        return false;
        }
	    else{
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo == null ? false : networkInfo.isAvailable();
        }
    }


	/**
	 * Any failure of the package lookup is printed and leaves the empty-string default.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return versionName;
	}

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return versionCode;
    }


	/**
	 * Reads a string from the application's manifest meta-data bundle. Returns null when the key
	 * is absent, the bundle is missing or the lookup throws.
	 */
	public static String getMetaData(Context context, String metaKey) {
		String metaValue = null;

		try {
			ApplicationInfo info = context
					.getPackageManager().getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);

			if (info != null && info.metaData != null) {
				metaValue = info.metaData.getString(metaKey);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return metaValue;
	}

	public static String getDeviceId(Context context) {
		// Builds "35" followed by seven digits, each the length of a Build field modulo 10; a
		// six-character BRAND, for example, contributes the digit 6. The string's int hashCode,
		// sign-extended to long, becomes the UUID's high 64 bits.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
		String serial = null;
		String m_szDevIDShort_BIG = m_szDevIDShort;
		try {
			// SERIAL is read by reflection and its hashCode fills the UUID's low bits, so the same
			// Build values and serial always give the same id string.
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();
			return new UUID(((long) m_szDevIDShort_BIG.hashCode()), ((long) serial.hashCode())).toString();
		} catch (Exception exception) {
			// When reading SERIAL throws, the hash of the fixed word serial is used instead, so
			// the id then depends only on the Build field lengths.
			return new UUID(((long) m_szDevIDShort_BIG.hashCode()), ((long) "serial".hashCode())).toString();
		}
	}

	public static String getBrand() {
	    return Build.BRAND;
	}
	
	public static String getModel() {
		return Build.MODEL;
    }
	
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

    public static String getRomVersion() {
        // Joins RELEASE and INCREMENTAL with an underscore.
        return getReleaseVersion() + "_" + Build.VERSION.INCREMENTAL;
    }


    /**
     * Produces one labelled line per Build field, separated by newlines, with no newline after the
     * last line.
     */
    public static String getDeviceInfo() {
		StringBuilder sb = new StringBuilder();

        sb.append("手机型号:" + Build.MODEL) .append("\n");
        sb.append("系统版本:" + Build.VERSION.RELEASE) .append("\n");
        sb.append("产品型号:" + Build.PRODUCT) .append("\n");
        sb.append("BASE_OS:" + Build.VERSION.BASE_OS) .append("\n");
        sb.append(" ROM 版本号:" + Build.VERSION.INCREMENTAL) .append("\n");
        sb.append(" PREVIEW_SDK_INT :" + Build.VERSION.PREVIEW_SDK_INT) .append("\n");
        sb.append("版本显示:" + Build.DISPLAY) .append("\n");
        sb.append("系统定制商:" + Build.BRAND) .append("\n");
        sb.append("设备参数:" + Build.DEVICE) .append("\n");
        sb.append("开发代号:" + Build.VERSION.CODENAME) .append("\n");
        sb.append("SDK版本号:" + Build.VERSION.SDK_INT) .append("\n");
        sb.append("CPU类型:" + Build.CPU_ABI) .append("\n");
        sb.append("硬件类型:" + Build.HARDWARE) .append("\n");
        sb.append("主机:" + Build.HOST) .append("\n");
        sb.append("生产ID:" + Build.ID) .append("\n");
        sb.append("ROM制造商:" + Build.MANUFACTURER);

        return sb.toString();
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault());
    }

    /**
     * The manufacturer is lowercased with the default locale while the brand keeps its case,
     * giving manufacturer_Brand.
     */
    public static String getManufacturerBrand() {
        String manufacturerStr = getManufacturer();
        StringBuilder builder = new StringBuilder();
        builder.append(manufacturerStr).append("_").append(getBrand());
        return builder.toString();
    }

    public static String getSimOperator2(Context context) {
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephony.getSimOperator();
        return imsi;
    }

    /**
     * 获取当前进程pid
     */
    public static int getPid(){
        return android.os.Process.myPid();
    }

    /**
     * 根据pid获取进程名
     */
    public static String getProcessName(Context context,int pid){

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running app processes for the pid; only the first match is considered.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                PackageManager pm = context.getPackageManager();
                try {
                    // Looks up the process name as a package name. A process whose name is not an
                    // installed package makes getApplicationInfo throw, and null is returned. The
                    // label itself is discarded; the call only serves as this check.
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
                            PackageManager.GET_META_DATA));
                    return info.processName;
                } catch (Throwable t) {
                    return null;
                }
            }
        }
        // Also null when no running process has this pid.
        return null;
    }


    /**
     * 获取应用程序存储路径
     */
    public static String getStoragePath(String folderName, Application application) {
        return getStoragePath(folderName, application, null);
    }


    /**
     * The base is <external storage>/folderName when external storage is mounted, else <app cache
     * dir>/folderName. insideFolder, when given, adds one more level. mkdirs is called at each
     * level, and the absolute path is returned.
     */
    public static String getStoragePath(String folderName, Application application, String insideFolder) {
        File dir = Environment.getExternalStorageDirectory();
        File f = null;
        if (isExternalStorageMounted() && dir != null) {
            f = new File(dir, folderName);
            f.mkdirs();
        } else {
            File cache = application.getCacheDir();
            f = new File(cache, folderName);
            f.mkdirs();
        }
        if (insideFolder != null) {
            f = new File(f, insideFolder);
            f.mkdirs();
        }

        return f.getAbsolutePath();
    }

    public static File getFileFromUri(Activity activity, Uri uri) {
        // Asks the content resolver for the MediaStore DATA column, which holds a file path for
        // media URIs.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        File file = null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Uses the first row's path. An empty cursor or a null column value falls back to the
            // URI's own path, as a null cursor does below.
            String imgePath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            file = new File(imgePath != null ? imgePath : uri.getPath());
        } else {
            file = new File(uri.getPath());
        }

        // The cursor is closed before returning; the File is built only from strings already read
        // out of it.
        if (cursor != null) {
            cursor.close();
        }


        return file;
    }

    
    /**
     * 获取 Android Manifest 中的元素	
     */
    public static String getMetaDataValue(Context context, String metaKey) {
    	String value = null;
    	try {
    		PackageManager packageManager = context.getPackageManager();
    		ApplicationInfo applicationInfo = 
    				packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		// When the manifest has no meta-data, metaData is null. The resulting exception is
    		// caught and null is returned, the same outcome as getMetaData.
    		value = applicationInfo.metaData.getString(metaKey);
    	}	catch (Throwable t) {
			t.printStackTrace();
		}
    	return value;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        // On API 23 and later the check goes through Context.checkSelfPermission, called by
        // reflection. Below that, the package manager's checkPermission for this package is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0 及以上通过反射调用 Context#checkSelfPermission
            Class<?> clazz;
            try {
                clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                // 0 is PackageManager.PERMISSION_GRANTED. Any other result, or any reflection
                // failure, means false.
                if (rest == 0) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }
            } catch (Exception e) {
                hasPermission = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            try {
                if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                } else {
                    return true;
                }
            } catch (Throwable exc) {
                return false;
            }
        }

        return hasPermission;
    }
    
	/**
	 * 使用拍照 Intent 打开相机之前，可以使用这个方法粗略判断 camera 是否可用
	 */
	public static boolean canOpenCamera() {
		Camera cam = null;
		boolean isGoodCamera = true;
		try {
			// Opens the default camera and writes its own parameters back. Any failure along the
			// way marks the camera as unusable, including Camera.open returning null when there is
			// no back-facing camera, which makes the next call throw.
			cam = Camera.open();
			Camera.Parameters cameraParams = cam.getParameters();
			cam.setParameters(cameraParams);
		} catch (RuntimeException e) {
			isGoodCamera = false;
		} catch (Exception ex) {
			isGoodCamera = false;
		}
		// The camera is released whenever it was opened, so other code can open it afterwards; a
		// failure to release is only printed.
		if (cam != null) {
			try {
				cam.release();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		return isGoodCamera;
	}


	/**
	 * 是否包含闪光灯特性
	 */
	public static boolean hasCameraFlash(PackageManager pm) {
		boolean hasSystemFeatureCameraFlash = false;
		if(pm != null) {
			// Scans the system feature list by name. A null pm, a null list or no matching feature
			// gives false.
			FeatureInfo[] features = pm.getSystemAvailableFeatures();
			if(features != null) {
				for(FeatureInfo f : features) {
					if(f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
						hasSystemFeatureCameraFlash = true;
						break;
					}
				}
			}
		}
		return hasSystemFeatureCameraFlash;
	}

    /**
     * Aliases of the InputMethodManager hide flags, exposed to callers of this class.
     */
    public static final int HIDE_IMPLICIT_ONLY = InputMethodManager.HIDE_IMPLICIT_ONLY;

    public static final int HIDE_NOT_ALWAYS = InputMethodManager.HIDE_NOT_ALWAYS;

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity
                    .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // A focused view is needed for its window token; with no focus nothing happens.
            if (mInputMethodManager != null && activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS is passed here, while hideKeyboardNoFlags passes 0.
                mInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
    }

    public static void hideKeyboardNoFlags(Activity activity) {
        if (activity != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity
                    .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null && activity.getCurrentFocus() != null) {
                // Flag 0 puts no condition on hiding, unlike HIDE_NOT_ALWAYS in hideKeyboard.
                mInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(), 0
                );
            }
        }
    }

}
