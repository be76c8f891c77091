/*
 * Plain holder for three string settings, chat_switch, deal_switch and system_switch, each read
 * and written only through its getter and setter; nothing checks or converts the strings it
 * stores.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.message;

public class MessageSwitchBean {

    private String chat_switch;
    private String deal_switch;
    private String system_switch;

    public String getChat_switch() {
        return chat_switch;
    }

    public void setChat_switch(String chat_switch) {
        this.chat_switch = chat_switch;
    }

    public String getDeal_switch() {
        return deal_switch;
    }

    public void setDeal_switch(String deal_switch) {
        this.deal_switch = deal_switch;
    }

    public String getSystem_switch() {
        return system_switch;
    }

    public void setSystem_switch(String system_switch) {
        this.system_switch = system_switch;
    }
}
