/*
 * Carries a string-to-string substitution map as an event payload; get, put and keySet go straight
 * to that map.
 */
package com.cyrolor.framework.nnsettings.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NNSettingsCoreSubstitutionsUpdateEvent
{
	/**
	 * Starts as an empty map for the no-argument constructor; the other constructor replaces it.
	 */
	public Map< String, String > substitutions = new HashMap<>();

	public String get( String key )
	{
		return substitutions.get( key );
	}

	public Set< String > keySet()
	{
		return substitutions.keySet();
	}

	public void put( String key, String value )
	{
		substitutions.put( key, value );
	}

	public NNSettingsCoreSubstitutionsUpdateEvent( Map< String, String > substitutions )
	{
		// Keeps the caller's map itself rather than a copy, so put writes into that map.
		this.substitutions = substitutions;
	}

	public NNSettingsCoreSubstitutionsUpdateEvent()
	{

	}
}
