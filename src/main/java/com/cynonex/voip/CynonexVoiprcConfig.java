/*
 * Writes two built-in linphone config texts to default.rc and factory.rc in the app's files
 * directory and returns their paths. A file is written only if it does not already exist, so later
 * changes to these strings never reach an installed file. The path is returned even when writing
 * failed.
 */
package com.cynonex.voip;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CynonexVoiprcConfig {
	private static String mDefaultConfig = 
			"[sip]\n"+
			"use_compression=1\n"+
			"chat_use_call_dialogs=0\n"+
			"use_info=0\n"+
			"use_ipv6=0\n"+
			"keepalive_period=60000\n"+
			"\n"+
			"[video]\n"+
			"size=qvga\n"+
			"\n"+
			"[sound]\n"+
			"echocancellation=1\n";
	
	private static String mFactoryConfig =
			"[net]\n"+
			"mtu=1300\n"+
			"\n"+
			"[sip]\n"+
			"guess_hostname=1\n"+
			"inc_timeout=65\n"+
			"sip_port=6050\n"+
			"sip_random_port=1\n"+
			"\n"+
			"[rtp]\n"+
			"audio_rtp_port=7076\n"+
			"video_rtp_port=9078\n"+
			"audio_jitt_comp=60\n"+
			"video_jitt_comp=60\n"+
			"nortp_timeout=30\n"+
			"disable_upnp=1\n";
			
	public static String getDefaultConfig(Context context) {
		final String DefaultConfigFile = context.getFilesDir().getAbsoluteFile()
				+ "/default.rc";
		
		copyIfNotExist(DefaultConfigFile, mDefaultConfig);
		
		return DefaultConfigFile;
	}
	
	
	public static String getFactoryConfig(Context context) {
		final String FactoryConfigFile = context.getFilesDir().getAbsoluteFile()
				+ "/factory.rc";
		
		copyIfNotExist(FactoryConfigFile, mFactoryConfig);
		
		return FactoryConfigFile;
	}
	
	
	/**
	 * Writes data only when the path is missing. An IOException is printed and not rethrown, so
	 * callers cannot tell whether the file was written.
	 */
	private static void copyIfNotExist(String path, String data) {
		File file = new File(path);
		if (!file.exists())
		{
			FileOutputStream mStream = null;
			try {
				mStream = new FileOutputStream(file);
				mStream.write(data.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// the stream is null when the file could not be opened
				if (mStream != null) {
					try {
						mStream.flush();
						mStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	
	
	
}
