/*
 * Describes a bitmap by pairing a BitmapSource tag with an untyped payload from getData. Because
 * getData returns a plain Object, a consumer reads the tag first to know how to treat the payload.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * This class defines an image and the source it is generated from.
 * 
 * @hide
 */
public interface IBitmapDescriptorDelegate extends IObjectDelegate
{

	/**
	 * In order to generate bitmapDescriptor, we need some info about the
	 * source.
	 */
	public enum BitmapSource
	{
		DEFAULT,
		DEFAULT_HUE,
		ASSET,
		BITMAP,
		FILE_NAME,
		ABS_PATH, 
		RSRC_ID;
	}

	/**
	 * 
	 * @return the kind of source the bitmap is generated from
	 */
	public BitmapSource getBitmapSource();

	/**
	 * 
	 * @return the data the bitmap is generated from
	 */
	public Object getData();
}
