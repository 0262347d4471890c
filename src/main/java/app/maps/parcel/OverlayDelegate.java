/*
 * The interface constant makes initialize run once, when the interface is first initialized.
 * initialize builds a Tile it never keeps and returns true.
 */
package app.maps.parcel;

import com.google.android.gms.maps.model.Tile;

/** 
 * Однократная инициализация делегата
 */
public interface OverlayDelegate
{
  /**
   * Однократная инициализация
   */
  boolean initialized =
		  initialize();

  /**
   *  Создает пустой тайл
   */
  static boolean initialize() {
	 new Tile( -1, -1, null);
	 
	 //Возвращается истина
	 return(true);
    }
}
