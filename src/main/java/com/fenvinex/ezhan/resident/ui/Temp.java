/*
 * Test screen that sends IMManager socket requests from four buttons with fixed arguments and
 * prints each resulting event to standard output. onClick maps each button id to one request:
 * fetch contacts, send a private message, send a read receipt or fetch a message list. The
 * @Subscribe handlers receive the matching events. The contacts handler also copies IMManager's
 * contact list into the contacts field.
 */
package com.fenvinex.ezhan.resident.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerContactsEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerPrivateMessageEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerReadMessageEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.bean.IMContactDetailBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.IMManager;
import unnamed.SimpleBaseActivity;
import unnamed.Subscribe;

public class Temp extends SimpleBaseActivity {
    /**
     * Filled only by onIMSocketManagerContactsEvent, and null until that event arrives.
     */
    private List<IMContactDetailBean> contacts;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.temp_layout;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {


    }


    @OnClick({R.id.fetch_contacts,R.id.send_read_message,R.id.fetch_message_list,R.id.send_message})
    public void onClick(View view){
        // Clicks from any other view match no case and do nothing.
        switch (view.getId()){
            case R.id.fetch_contacts:
                IMManager.getInstance().fetchContacts();
                break;
            case R.id.send_message:
                // The arguments here and in the other cases are fixed literals, so each tap sends
                // the same request.
                IMManager.getInstance().sendPrivateMessage(46,"ceshi yifa ",1);

                break;
            case R.id.send_read_message:
                IMManager.getInstance().sendReadReceipt(46,1,40L);
                break;
            case R.id.fetch_message_list:
                IMManager.getInstance().fetchMessageList(1,1,20);
                break;

        }
    }

    @Subscribe
    public void onIMSocketManagerContactsEvent(IMSocketManagerContactsEvent event){
         // Reads the list from IMManager rather than from the event, then prints it.
         contacts = IMManager.getInstance().getContacts();
        System.out.println(contacts);

    }
  @Subscribe
   public void onIMSocketMsgListEvent(IMSocketMsgListEvent event){
      System.out.println(event);
  }
   @Subscribe
  public void onIMSocketManagerReadMessageEvent(IMSocketManagerReadMessageEvent event){
       System.out.println(event);

   }
    @Subscribe
    public void onIMSocketManagerPrivateMessageEvent(IMSocketManagerPrivateMessageEvent event){
        System.out.println(event);
    }
    @Subscribe
    public void onIMSocketContactsListEvent(IMSocketContactsListEvent event){
        System.out.println(event);
    }
}
