/*
 * Mutable pair of a string event type and an arbitrary payload object, exposed through plain
 * getters and setters.
 */
package conn.com.eventbus;

public class EventBusCarrier {
	//消息类型
	private String eventType ;
	//需要携带的信息
	private Object object ;
	public String getEventType() {
		return eventType;
	}
	public Object getObject() {
		return object;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public void setObject(Object object) {
		this.object = object;
	}
	
	
}
