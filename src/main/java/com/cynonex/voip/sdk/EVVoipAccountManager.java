/*
 * Singleton facade that turns login requests into Linphone account configurations and maps core
 * registration events onto the current account's state. login checks its input, builds an
 * EVVoipAccount, saves a new account in the core when the core exists, and stores the result in
 * the static currentAccount. EVVoipCall also reads currentAccount for its own username.
 * callbackAccountState only updates that stored account.
 */
package com.cynonex.voip.sdk;

import android.text.TextUtils;

import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.sdk.LinphoneManager;

public final class EVVoipAccountManager {
	protected static EVVoipAccount currentAccount;

	private static EVVoipAccountManager instance = null;
	
	private EVVoipAccountManager() {
		
	}
	
	protected static EVVoipAccountManager getInstance() {
		if (instance == null) {
			instance = new EVVoipAccountManager();
		}

		return instance;
	}
	
	/**
	 * Ok maps to ONLINE, Failed to OFFLINE, None and Cleared to NONE, and Progress to
	 * LOGINPROCESS. Any other state leaves the account unchanged, and events before any login are
	 * ignored.
	 */
	protected static void callbackAccountState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String smessage) {
		if( currentAccount != null ) {
			if (state == LinphoneCore.RegistrationState.RegistrationOk) {
				currentAccount.setState(EVVoipAccount.AccountState.ONLINE);
			}else if( state == LinphoneCore.RegistrationState.RegistrationFailed ) {
				currentAccount.setState(EVVoipAccount.AccountState.OFFLINE);
			}else if( state == LinphoneCore.RegistrationState.RegistrationNone ) {
				currentAccount.setState(EVVoipAccount.AccountState.NONE);
			}else if( state == LinphoneCore.RegistrationState.RegistrationCleared ) {
				currentAccount.setState(EVVoipAccount.AccountState.NONE);
			}else if( state == LinphoneCore.RegistrationState.RegistrationProgress ) {
				currentAccount.setState(EVVoipAccount.AccountState.LOGINPROCESS);
			}
		}
	}
	
	protected EVVoipAccount login(String username, String password,
			String displayName, String domain, int port) throws EVVoipException {

		if (TextUtils.isEmpty(username)) {
			throw new EVVoipException("username is empty");
		}
		
		// Any port outside 0..65535 is rejected. For example 70000 throws, while 0 and 5060 pass.
		if (port != 5060) {
			if (port < 0 || port > 65535) {
				throw new EVVoipException("port is invalit");
			}			
		}
				
		EVVoipAccount account = new EVVoipAccount();
		account.setUsername(username);
		account.setPassword(password);
		account.setDisplayName(displayName);
		account.setDomain(domain);
		account.setPort(port);
		
		// With no running core, the account is still built, stored and returned, but nothing is
		// registered.
		LinphoneCore lc = LinphoneManager.getLc();
		if( lc != null ) {
			try {
				// The proxy is built as domain:port, for example "example.org:5060", and the
				// registration expiry is passed as the string "60".
				LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(lc)
				.setUsername(username)
				.setPassword(password)
				.setDisplayName(displayName)
				.setDomain(domain)
				.setProxy(domain + ":" + String.valueOf(port))
				.setExpires("60");
				
				builder.saveNewAccount();
				
			} catch (LinphoneCoreException e) {
				// The core exception is replaced by one with an empty message. Because this
				// throws, currentAccount keeps its previous value.
				throw new EVVoipException("");
			}			
		}
		
		currentAccount = account;
		return account;
	}
	
	protected void logout() {
		LinphoneManager.getInstance().deleteAllAccount();
	}
	
	/**
	 * Does nothing when the core is absent.
	 */
	protected void refreshRegisters() {
		LinphoneCore lc = LinphoneManager.getLc();
		if( lc != null ) {
			lc.refreshRegisters();
		}
	}
	
}
