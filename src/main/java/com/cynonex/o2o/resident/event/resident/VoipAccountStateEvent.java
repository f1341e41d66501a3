/*
 * Carries one account state as an event object. State works as a closed set of four int-coded
 * constants that register themselves in a shared list at class load, and fromInt looks them up by
 * number.
 */
package com.cynonex.o2o.resident.event.resident;

import java.util.Vector;

public class VoipAccountStateEvent {
   
	public  static VoipAccountStateEvent create(VoipAccountStateEvent.State state){
		return new VoipAccountStateEvent(state);
	}
	
	public static class State {
		/**
		 * Must stay above the constants: static fields initialize in textual order and each State
		 * constructor adds itself here, so declaring it later would leave it null and make class
		 * loading fail.
		 */
		private static Vector<State> values = new Vector<State>();
		
		public static final State NONE = new State(0, "none");
		public static final State ONLINE = new State(1, "online");
		public static final State OFFLINE = new State(2, "offline");
		public static final State PROCESS = new State(3, "process");

		
		public final int value(){
			return mValue;
		}

		private State(int value, String stringValue){
			mValue = value;
			values.addElement(this);
			mStringValue = stringValue;
		}

		/**
		 * Linear search over the registered constants; fromInt(2) returns OFFLINE, and any value
		 * outside 0 to 3 throws a RuntimeException that contains the value.
		 */
		public static State fromInt(int value){
			for (int i=0;i<values.size();i++) {
				State type= values.elementAt(i);
				if (type.mValue==value) {
					return type;
				}
			}
			throw new RuntimeException("状态不存在 [" + value + "]" );
		}

		/**
		 * Returns the lowercase label given at construction, such as online.
		 */
		public String toString(){
			return mStringValue;
		}

		private final int mValue;
		private final String mStringValue;
	}
	
	private State state;

	public VoipAccountStateEvent(State state) {
		this.state  = state;
	}
    
	public State getState(){
		return state;
	}
	
}
