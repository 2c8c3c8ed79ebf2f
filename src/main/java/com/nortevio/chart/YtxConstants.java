/*
 * Property keys that ChartView reads from proxy properties and from property changes.
 */
package com.nortevio.chart;

public class YtxConstants {
	public static final String PROPERTY_DATA_TYPE = "dataType";
	public static final String PROPERTY_LINE_TYPE = "lineType";
	public static final String PROPERTY_WARNING_DATA = "warningData";
}
