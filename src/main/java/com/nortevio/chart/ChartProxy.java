/*
 * Titanium view proxy that exposes the chart to JavaScript. Each Kroll method passes its arguments
 * unchanged to the ChartView built in createView, except updateWarningLineData, which unboxes its
 * array first. The constructor stores itself in a static field so that fire can raise events from
 * static code. onResume and onPause pass lifecycle calls on to the view. Any method that uses
 * chartView needs createView to have run first, because the field is null until then.
 */
package com.nortevio.chart;

import android.app.Activity;

import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule = ModuleModule.class)
public class ChartProxy extends TiViewProxy {

    /**
     * Holds the proxy constructed most recently. fire always targets this one, so when there are
     * several charts, events go to the last one created.
     */
    static ChartProxy instance;
    ChartView chartView;

    public ChartProxy() {
        super();
        Log.i("Chart", "========= ChartProxy.constructor");
        instance = this;
    }

    @Override
    public TiUIView createView(Activity activity) {
        Log.i("Chart", "========= ChartProxy.createView()");
        chartView = new ChartView(this);
        return chartView;
    }

    @Kroll.method
    public void changeLineType(float lineType) {
        chartView.changeLineType(lineType);
    }

    @Kroll.method
    public void changeDataType(String dataId) {
        chartView.changeDataType(dataId);
    }

    @Kroll.method
    public void go() {
        chartView.go();
    }

    @Kroll.method
    public void start() {
        chartView.start();
    }

    @Kroll.method
    public void stop() {
        chartView.stop();
    }

    @Kroll.method
    public void clear() {
        chartView.clear();
    }

    @Kroll.method
    public void cleanDataAndLaunch() {
        chartView.cleanDataAndLaunch();
    }

    @Kroll.method
    public void updateWarningLineData(String id, Double[] lineData) {
        // Copies the boxed Double array into a primitive array for the native call; for example,
        // {1.0, 2.0} becomes [1.0, 2.0]. A null element fails when it is unboxed.
        double[] data = new double[lineData.length];
        for (int i = 0; i < lineData.length; i++) {
            data[i] = lineData[i];
        }
        chartView.updateWarningLineData(id, data);
    }

    @Kroll.method
    public void changeToOneDayAVG() {
        chartView.changeToOneDayAVG();
    }

    @Kroll.method
    public void changeToTwoDayAVG() {
        chartView.changeToTwoDayAVG();
    }

    @Kroll.method
    public void updateQuotedPrice(String id, String pricetime, String open,
                                  String close, String high, String low, String volume, String value,
                                  String avg) {
        chartView.updateQuotedPrice(id, pricetime, open, close, high, low, volume, value, avg);
    }

    public static void fire(String eventName) {
        instance.fireEvent(eventName, null);
    }

    public void create() {
    }

    public void onResume() {
        Log.i("Chart", "========= ChartProxy.onResume()");
        chartView.onResume();
    }

    public void onPause() {
        Log.i("Chart", "========= ChartProxy.onPause()");
        chartView.onPause();
    }

}
