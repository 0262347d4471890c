/*
 * Read-only view of an indoor building: its levels as IIndoorLevelDelegate handles, whether it is
 * underground, and its active and default levels as int indices.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

import java.util.List;

/**
 * This class defines an indoor building. Describes a building and set of levels.
 * 
 * @hide
 */
public interface IIndoorBuildingDelegate extends IObjectDelegate
{
	public boolean isUnderground();

	public int getActiveLevelIndex();

	public int getDefaultLevelIndex();

	public List<IIndoorLevelDelegate> getLevels();
}
