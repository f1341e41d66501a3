/*
 * Value object for a SIP account. The account manager fills it at login, and a call fills it when
 * it parses the remote party. Setters are protected so only code in the SDK package sets fields.
 * setState is the one setter with a side effect: it forwards each new state to the registered
 * callback. logout delegates to the manager singleton rather than acting on this instance's
 * fields.
 */
package com.cynonex.voip.sdk;

public final class EVVoipAccount {
	private String username;
	private String password;
	private String displayName;
	private String domain;
	private int port;

	private PayLoad payLoad;
	private AccountState state;
	private AccountStateCallback accountStateCallback;
	
	protected EVVoipAccount() {

	}
	

	public void setAccountStateCallback(AccountStateCallback accountStateCallback) {
		this.accountStateCallback = accountStateCallback;
	}
	
	/**
	 * Goes through the manager, which calls deleteAllAccount on the core manager; this object's
	 * own username, domain and other fields play no part.
	 */
	public void logout() {
		EVVoipAccountManager.getInstance().logout();
	}

	public String getUsername() {
		return username;
	}

	protected void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	protected void setPassword(String password) {
		this.password = password;
	}

	public String getDisplayName() {
		return displayName;
	}

	protected void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDomain() {
		return domain;
	}

	protected void setDomain(String domain) {
		this.domain = domain;
	}

	public int getPort() {
		return port;
	}

	protected void setPort(int port) {
		this.port = port;
	}

	public PayLoad getPayLoad() {
		return payLoad;
	}

	protected void setPayLoad(PayLoad payLoad) {
		this.payLoad = payLoad;
	}

	public AccountState getState() {
		return state;
	}

	/**
	 * The callback runs synchronously on the caller's thread for every call, even when the new
	 * state equals the old one.
	 */
	protected void setState(AccountState state) {
		this.state = state;
		if( this.accountStateCallback != null ) {
			accountStateCallback.onState(state);
		}
	}
	
	public static interface AccountStateCallback {
		public void onState(AccountState state);
	}
	
	// account state group
	public static class AccountState extends EVVoipState {

		/**
		 * These four constants are the only AccountState instances the shown code creates, so
		 * callers can compare states by identity.
		 */
		public static final AccountState NONE = new AccountState(0, "none");
		public static final AccountState ONLINE = new AccountState(1, "online");
		public static final AccountState OFFLINE = new AccountState(2, "offline");
		public static final AccountState LOGINPROCESS = new AccountState(3, "login process");

		protected AccountState(int value, String stringValue) {
			super(value, stringValue);
		}

	}
	

	/**
	 * Extra data taken from a JSON display name in EVVoipCall.getRemoteAccount. When a key is
	 * absent, cid stays 0 and the strings stay null.
	 */
	public static class PayLoad {
		private String deviceCode;
		private int cid;
		private String group;
		
		public String getDeviceCode() {
			return deviceCode;
		}
		
		public void setDeviceCode(String deviceCode) {
			this.deviceCode = deviceCode;
		}
		
		public int getCid() {
			return cid;
		}
		
		public void setCid(int cid) {
			this.cid = cid;
		}
		
		public String getGroup() {
			return group;
		}
		
		public void setGroup(String group) {
			this.group = group;
		}
	}
}
