/*
 * Titanium view that hosts a Cocos2d-x OpenGL surface and drives a native chart library through
 * JNI. Setup happens in the constructor: the native library loads with the class, init wraps a new
 * GL surface view and its renderer in a FrameLayout that becomes the native view, and
 * Cocos2dxHelper is registered with this object as its listener. Proxy properties and public
 * commands both reach native code. Most commands are wrapped in Runnables and queued on the GL
 * thread, but only once nativeIsAppInited reports true. start and stop instead call native code
 * directly on the calling thread.
 */
package com.nortevio.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiUIView;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class ChartView extends TiUIView implements Cocos2dxHelper.Cocos2dxHelperListener {

    static {
        // Runs once when the class loads, before any native method in this class can be called.
        // Without it, every native call here would fail to link.
        System.loadLibrary("chart");
    }

    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private Context context;
    /**
     * Created from the activity context; showDialog and showEditTextDialog post their messages to
     * it.
     */
    private Cocos2dxHandler mHandler;
    private boolean started = false;

    public ChartView(TiViewProxy proxy) {
        super(proxy);
        // context must be set first, because both the handler and init build Android objects from
        // it.
        context = proxy.getActivity();
        mHandler = new Cocos2dxHandler(context);
        init();
        // Runs after init, so the GL surface view already exists by the time the helper receives
        // this listener.
        Cocos2dxHelper.init(context, this);
    }

    @Override
    public void processProperties(KrollDict properties) {
        super.processProperties(properties);
        // Initial properties call the native setters directly on the current thread. They are not
        // queued and are not gated by nativeIsAppInited.
        if (properties.containsKey(YtxConstants.PROPERTY_DATA_TYPE)) {
            Log.i("ChartView", "processProperties PROPERTY_DATA_TYPE");
            nativeSetDataType(properties.getString(YtxConstants.PROPERTY_DATA_TYPE));
            // Setting the data type at creation also selects the one-day average view.
            nativechangeToOneDayAVG();
        }
        if (properties.containsKey(YtxConstants.PROPERTY_LINE_TYPE)) {
            Log.i("ChartView", "processProperties PROPERTY_LINE_TYPE");
            nativeSetLineType(TiConvert.toFloat(properties.get(YtxConstants.PROPERTY_LINE_TYPE)));
        }
        if (properties.containsKey(YtxConstants.PROPERTY_WARNING_DATA)) {
            Log.i("ChartView", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            Log.i("ChartView", "processProperties PROPERTY_WARNING_DATA:" + properties.getString(YtxConstants.PROPERTY_WARNING_DATA));
            // The expected format is comma-separated numbers, then '_', then the id. For example,
            // "1.5,2.5_abc" gives allData ["1.5,2.5", "abc"], dataList [1.5, 2.5] and id "abc".
            // Text with no '_' leaves allData with a single element, so allData[1] throws. A
            // non-numeric item makes parseDouble throw. Any segments after the second are ignored.
            String[] allData = properties.getString(YtxConstants.PROPERTY_WARNING_DATA).split("_");
            String[] lineData = allData[0].split(",");
            double[] dataList = new double[lineData.length];
            for (int i = 0; i < lineData.length; i++) {
                dataList[i] = Double.parseDouble(lineData[i]);
            }
            updateWarningLineData(allData[1], dataList);
        }
    }

    @Override
    public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
        super.propertyChanged(key, oldValue, newValue, proxy);
        // Unlike processProperties, changing the data type here does not also switch to the
        // one-day average.
        if (key.equals(YtxConstants.PROPERTY_DATA_TYPE)) {
            Log.i("ChartView", "propertyChanged PROPERTY_DATA_TYPE");
            nativeSetDataType(TiConvert.toString(newValue));
        } else if (key.equals(YtxConstants.PROPERTY_LINE_TYPE)) {
            Log.i("ChartView", "propertyChanged PROPERTY_LINE_TYPE: " + TiConvert.toString(newValue));
            // The string form of the new value is compared with "0". Exactly "0" switches to the
            // one-day average instead of setting a line type; any other value is converted to a
            // float line type.
            if (TiConvert.toString(newValue).equals("0")) {
                Log.i("ChartView", "0");
                nativechangeToOneDayAVG();
            } else {
                Log.i("ChartView", "not 0");
                nativeSetLineType(TiConvert.toFloat(newValue));
            }
        } else if (key.equals(YtxConstants.PROPERTY_WARNING_DATA)) {
            Log.i("ChartView", "propertyChanged PROPERTY_WARNING_DATA:" + TiConvert.toString(newValue));
            // Uses the same "values_id" parsing as processProperties; for example, "3,4_x" queues
            // id "x" with [3.0, 4.0].
            String[] allData = TiConvert.toString(newValue).split("_");
            String[] lineData = allData[0].split(",");
            double[] dataList = new double[lineData.length];
            for (int i = 0; i < lineData.length; i++) {
                dataList[i] = Double.parseDouble(lineData[i]);
            }
            updateWarningLineData(allData[1], dataList);
        }
    }

    public void changeLineType(final float type) {
        // Orientation is read on the calling thread at the moment of the call, not later when the
        // queued event runs on the GL thread.
        final boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativechangeLineType(type, isLandscape);
            }
        };
        // If native code has not yet reported the app as initialised, the command is not queued
        // and is simply lost, not deferred. Every queued command below uses the same gate.
        if (nativeIsAppInited()) {
            // Queues on the shared surface instance returned by getInstance, so the native call
            // runs on the GL thread.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void changeDataType(final String id) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativechangeDataType(id);
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void go() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Log.i("Chart", "chart go");
                nativego();
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void updateWarningLineData(final String id, final double[] lineData) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativeupdateWarningLineData(id, lineData);
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void changeToOneDayAVG() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativechangeToOneDayAVG();
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void changeToTwoDayAVG() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativechangeToTwoDayAVG();
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void updateQuotedPrice(final String id, final String pricetime,
                                  final String open, final String close, final String high,
                                  final String low, final String volume, final String value,
                                  final String avg) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativeupdateQuotedPrice(id, pricetime, open, close, high,
                        low, volume, value, avg);
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void start() {
        // Runs directly on the caller's thread, with no initialisation check. started is set only
        // after the native call returns.
        nativestart();
        started = true;
    }

    public void stop() {
        // Like start, this runs directly and is not queued.
        nativestop();
    }

    public void clear() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativeclear();
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    public void cleanDataAndLaunch() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                nativecleanDataAndLaunch();
            }
        };
        if (nativeIsAppInited()) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
        }
    }

    private static native void nativestart();

    private static native void nativestop();

    private static native void nativeclear();

    private static native void nativecleanDataAndLaunch();

    private static native void nativego();

    private native boolean nativeIsAppInited();

    private native void nativeSetDataType(String type);

    private native void nativeSetLineType(float type);

    private static native void nativechangeLineType(float type, boolean isLandscape);

    private static native void nativechangeDataType(final String id);

    private static native void nativechangeToOneDayAVG();

    private static native void nativechangeToTwoDayAVG();

    private static native void nativeupdateQuotedPrice(String id, String pricetime, String open, String close, String high, String low, String volume, String value, String avg);

    private static native void nativeupdateWarningLineData(String id, double[] lineData);

    private native void nativesetWarningLineData(double[] lineData);

    public static void click() {
    }

    public void init() {
        // FILL_PARENT makes the frame fill its parent; the GL surface is added as the frame's only
        // child.
        ViewGroup.LayoutParams framelayout_params1 =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
        FrameLayout framelayout = new FrameLayout(context);
        framelayout.setLayoutParams(framelayout_params1);
        mGLSurfaceView = onCreateView();
        framelayout.addView(mGLSurfaceView);
        Log.i("Chart", "============ ChartView pre setCocos2dxRenderer()");

        // The renderer is attached after the surface joins the frame and before the frame becomes
        // the native view.
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer(context));

        Log.i("Chart", "============ ChartView post setCocos2dxRenderer()");
        // Hands the frame to Titanium as this view's native view.
        setNativeView(framelayout);
    }


    /**
     * Called from init; each call builds a new surface view on the stored context.
     */
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(context);
    }

    /**
     * Message codes 1 (dialog) and 2 (edit box) are dispatched through mHandler, which shows them
     * over this view's activity.
     */
    @Override
    public void showDialog(String pTitle, String pMessage) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showEditTextDialog(String pTitle, String pMessage,
                                   final int pInputMode, final int pInputFlag,
                                   final int pReturnType, final int pMaxLength) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pMessage,
                pInputMode, pInputFlag, pReturnType, pMaxLength);
        mHandler.sendMessage(msg);
    }

    @Override
    public void runOnGLThread(Runnable pRunnable) {
        // Queues on this view's own surface, whereas the command methods queue on the instance
        // returned by getInstance.
        mGLSurfaceView.queueEvent(pRunnable);
    }

    public void onResume() {
        // Both resume and pause call the helper before the GL surface view, in the same order.
        Cocos2dxHelper.onResume();
        mGLSurfaceView.onResume();
    }

    public void onPause() {
        Cocos2dxHelper.onPause();
        mGLSurfaceView.onPause();
    }

}
