/*
 * One tile: its width and height as ints and its content as a byte array.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * 
 * @hide
 */
public interface ITilePrimitive extends IObjectDelegate {
  int getWidth();

  int getHeight();

  byte[] getData();
}
