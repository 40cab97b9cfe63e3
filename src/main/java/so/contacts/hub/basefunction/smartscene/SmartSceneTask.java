/*
 * Contract for a smart-scene task: execute receives a context and the manager that runs it.
 */
package so.contacts.hub.basefunction.smartscene;

import android.content.Context;

public interface SmartSceneTask 
{
	public void execute(Context context,SmartSceneManager smartSceneManager);
}
