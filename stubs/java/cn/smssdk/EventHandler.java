/* Stand-in for the Mob SMS SDK: it keeps the code it "sends" to a number and checks the code submitted for it. */
package cn.smssdk;

public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
