/*
 * Wraps one message and the MsgCenter that will process it in a Runnable, so handleMessage runs on
 * whichever thread executes the task.
 */
package so.contacts.hub.basefunction.msgcenter;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;

class MessageDispatchTask implements Runnable {
    
    final MsgCenter messageCenter;
    final PTMessageBean message;
    
    /**
     * Both fields are final, so each task stays bound to one message.
     */
    MessageDispatchTask(MsgCenter messageCenter, PTMessageBean message) {
        super();
        this.messageCenter = messageCenter;
        this.message = message;
        // reference to the Nuwa hotfix Hack class
        Class<Hack> c = Hack.class;
    }

    @Override
    public void run() {
        this.messageCenter.handleMessage(this.message);
    }

}
