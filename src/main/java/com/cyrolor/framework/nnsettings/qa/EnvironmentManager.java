/*
 * Stores the selected QA environment's id and name in a private shared-preferences file, and
 * fetches the list of available environments from a remote settings endpoint. Both getters return
 * an empty string until a value has been saved.
 */
package com.cyrolor.framework.nnsettings.qa;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnnetwork.network.Listener;
import com.cyrolor.framework.nnnetwork.network.requests.NNRequest;
import com.cyrolor.framework.nnsettings.qa.model.Environments;

public class EnvironmentManager
{
	public static SharedPreferences getPreferences()
	{
		return NNApplication.getContext().getSharedPreferences( "environment_key" , Context.MODE_PRIVATE );
	}

	public static String getEnvironmentId()
	{
		return EnvironmentManager.getPreferences().getString( "environment_id" , "" );
	}

	public static String getEnvironmentName()
	{
		return EnvironmentManager.getPreferences().getString( "environment_name" , "" );
	}

	public static void getEnvironments( Listener< Environments > listener )
	{
		// The request sends the app's package name as app_id. The response is parsed as
		// Environments and passed to the listener.
		NNRequest.NNRequestBuilder builder = NNRequest.init( Environments.class )
				.url( "https://settings.settings-host.example/settings/environments.php?app_id=" + NNApplication.getContext().getPackageName() );

		builder.listener( listener ).go();
	}

	public static void setEnvironmentId( String id )
	{
		// Null or empty ids are ignored, so this setter cannot clear a stored id. apply writes the
		// value asynchronously.
		if( !TextUtils.isEmpty( id ) )
		{
			EnvironmentManager.getPreferences().edit().putString( "environment_id" , id ).apply();
		}
	}

	public static void setEnvironmentName( String name )
	{
		if( !TextUtils.isEmpty( name ) )
		{
			EnvironmentManager.getPreferences().edit().putString( "environment_name" , name ).apply();
		}
	}
}
