/*
 * Holds one red dot's code, parent code, type, clicked flag and child codes. Links between nodes
 * are codes, not references, so RemindManager resolves them.
 */
package so.contacts.hub.basefunction.operate.remind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A node of the red-dot tree, stored serialized by RemindManager; children and parent by code. */
public class RemindNode implements Serializable {

	/**
	 * Fixed so that stored nodes read back; a change here makes stored trees unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private int remindCode = -1;

	/**
	 * An Integer so that null can mean the node has no parent.
	 */
	private Integer parent = null;

	private int type = -1;

	/**
	 * A new node starts unread.
	 */
	private boolean clicked = false;

	private List<Integer> childs = new ArrayList<Integer>();

	public RemindNode(int remindCode, Integer parent, int type) {
		this.remindCode = remindCode;
		this.parent = parent;
		this.type = type;
	}

	public int getRemindCode() {
		return remindCode;
	}

	public Integer getParent() {
		return parent;
	}

	public int getType() {
		return type;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	/**
	 * The live list, so changes to it change the node.
	 */
	public List<Integer> getChilds() {
		return childs;
	}

	/**
	 * No duplicates: adding 3 twice keeps a single 3.
	 */
	public void addChild(Integer code) {
		if (!childs.contains(code)) {
			childs.add(code);
		}
	}

	public void removeChild(Integer code) {
		// code is an Integer, so this removes the element equal to it, not an index: removing 0
		// drops the code 0.
		childs.remove(code);
	}

	@Override
	public String toString() {
		return "RemindNode[code=" + remindCode + ", parent=" + parent + ", type=" + type + ", clicked=" + clicked + ", childs=" + childs + "]";
	}
}
