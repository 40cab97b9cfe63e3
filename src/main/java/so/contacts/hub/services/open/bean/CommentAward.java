/*
 * Pairs a message string with a ClickAction, and toString renders both.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

public class CommentAward implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String message;

	private ClickAction clickAction;

	/**
	 * @return the message
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * @return the clickAction
	 */
	public ClickAction getClickAction()
	{
		return clickAction;
	}

	/**
	 * @param clickAction
	 *            the clickAction to set
	 */
	public void setClickAction(ClickAction clickAction)
	{
		this.clickAction = clickAction;
	}

	@Override
	public String toString()
	{
		// Builds text of the form CommentAward{message='...', clickAction=...}. For the message
		// "done" with no action it gives CommentAward{message='done', clickAction=null}, because
		// StringBuffer appends null as the text null.
		final StringBuffer sb = new StringBuffer("CommentAward{");
		sb.append("message='").append(message).append('\'');
		// Uses the ClickAction's own toString when one is set.
		sb.append(", clickAction=").append(clickAction);
		sb.append('}');
		return sb.toString();
	}
}
