package so.contacts.hub.basefunction.operate.remind;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Iterator;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;
import com.lorlero.depend.log.AppLogger;

/**
 * 提醒红点管理
 */
public class RemindManager
{
	/**
	 * Volatile so the double-checked locking in initInstance publishes a fully built instance.
	 */
	private static volatile RemindManager instance = null;
	private static Context context = null;
	
	private HashMap<Integer,RemindNode> remindNodeMap = null;

	private RemindListener listener = null;

	/** Remind type of the page that pauses next, set by BaseRemindActivity. */
	private static Integer currentRemindType = null;

    private int persistFlag = 1;   //decide which entry to use, prepref:1, legacy:0;
	private volatile boolean needUpdate = false;

	private RemindManager()
	{
		reload();
	}
	
	public static RemindManager getInstance()
	{
	    return initInstance(ContactsApp.getAppContext());
	}
	public static RemindManager initInstance(Context context)
	{
		// Must be set before construction because the constructor's reload reads it. Later calls
		// still replace it.
		RemindManager.context = context;
		if(instance == null)
		{
			synchronized(RemindManager.class)
			{
				if(instance == null)
				{
					instance = new RemindManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * 当点击红点时调用
	 * @param remindCode
	 */
	public static void onRemindClick(Integer remindCode)
	{
		AppLogger.debug("RemindManager","onRemindClick remindCode="+remindCode);
		// Negative codes, including the -100 marker, are never looked up.
		if(remindCode == null || remindCode.intValue() < 0)
		{
			return;
		}
		
		RemindNode node = RemindManager.getInstance().getNode(remindCode);
		if(node == null)
		{
			return;
		}
		
		node.setClicked(true);
		RemindManager.getInstance().markUpdated();
		// 如果该节点没有子节点,则删除这个节点
		if (node.getChilds()==null || node.getChilds().size() == 0) {
			RemindNode parentNode = RemindManager.getInstance().getNode(node.getParent());
			if (parentNode != null) {
				parentNode.removeChild(node.getRemindCode());
			}
			RemindManager.getInstance().removeNode(node);
			AppLogger.debug("RemindManager", "remove node: "+node.getRemindCode());
		}
		
        DelegateDispatcher.getInstance().onDataChanged(null, 0L, 4);
	}
	
	public static void setCurrentRemindType(Integer remindType)
	{
		currentRemindType = remindType;
	}

	/** The paused page's remind counts as read, and the tree is stored. */
	public void onPagePause()
	{
		if(currentRemindType != null)
		{
			onRemindClick(currentRemindType);
		}
		save();
	}

	public void onPageDestroy()
	{
		currentRemindType = null;
	}

	private synchronized void loadFromPrefs()
	{
		// Multi-process mode, so data written by another process is read again.
		SharedPreferences prefs = context.getSharedPreferences("remind_data", Context.MODE_MULTI_PROCESS);
		// With no stored entry, the map is left as reload cleared it.
		if(!prefs.contains("REMIND_NODE_MAPS"))
		{
			AppLogger.debug("RemindManager", "loadPref not found remindata");
			return;
		}
		String value = prefs.getString("REMIND_NODE_MAPS", "");
		AppLogger.verbose("RemindManager", "loadPref value=" + value.length());
		byte[] mobileBytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
		ObjectInputStream ois = null;
		try
		{
			ois = new ObjectInputStream(bais);
			// Replaces the map reference. On any caught failure, the previous map stays: cleared,
			// or null on first load.
			remindNodeMap = (HashMap<Integer, RemindNode>) ois.readObject();
		}
		catch (ClassNotFoundException e)
		{
			AppLogger.warn("RemindManager","catch ClassNotFoundException throw by loadPref.", e);
		}
		catch (StreamCorruptedException e)
		{
			AppLogger.warn("RemindManager","catch StreamCorruptedException throw by loadPref.", e);
		}
		catch (IOException e)
		{
			AppLogger.warn("RemindManager","catch IOException throw by loadPref.", e);
		}
	}
	private synchronized void loadLegacy()
	{
	}
	private synchronized void saveToPrefs()
	{
		if(remindNodeMap == null)
		{
			AppLogger.debug("RemindManager", "savePref reminddata is null");
			return;
		}
		
		ByteArrayOutputStream baos=null;
		ObjectOutputStream os = null;
		
		try
		{
			baos = new ByteArrayOutputStream();
			os = new ObjectOutputStream(baos);
			// The whole tree is written with Java serialization, so every RemindNode must be
			// serializable. A failure only logs and leaves the stored value unchanged.
			os.writeObject(remindNodeMap);
			String value = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			AppLogger.verbose("RemindManager", "savePref value=" + value.length());
			PreferenceStore.saveString("remind_data", "REMIND_NODE_MAPS", value, Context.MODE_MULTI_PROCESS);
		}
		catch (IOException e)
		{
			AppLogger.warn("RemindManager","catch IOException throw by savePref.", e);
		}
		catch (Exception e)
		{
			AppLogger.warn("RemindManager","catch Exception throw by savePref.", e);
		}
	}
	private synchronized void saveLegacy()
	{
	}
	public synchronized void dump(String tag)
	{
		AppLogger.debug("RemindManager","dumps "+tag+" size="+remindNodeMap.size());
		Iterator<RemindNode> iter = remindNodeMap.values().iterator();
		while(iter.hasNext())
		{
			RemindNode n = iter.next();
			AppLogger.debug("RemindManager"," "+n.toString());
		}
	}

	/**
	 * 增加一个节点在树上
	 * 
	 * @param node
	 */
	public synchronized void addNode(RemindNode node)
	{
		if(node == null)
		{
			return;
		}
		remindNodeMap.put(node.getRemindCode(), node);
		markUpdated();
	}
	
	/**
	 * 获得这个节点的类型
	 * 
	 * @param node
	 * @return
	 */
	public synchronized int getMaxType(RemindNode node){
		// Highest type among the node and all its descendants, or -1 if none is set or the node is
		// missing. Example: a type 1 node with children of type 3 and 0 gives 3. Child links must
		// not loop, since the recursion keeps no visited set.
		int maxType = -1;
		if (node == null) {
			return maxType;
		}
		if(node.getType() > -1){
			maxType = node.getType();
		}
		if (node.getChilds()!=null && node.getChilds().size()>0) {
			for (Integer i : node.getChilds()) {
				int type = getMaxTypeByCode(i);
				maxType = type>maxType?type:maxType;
			}
		}
		return maxType;
	}
	
	public synchronized RemindNode getNode(Integer code){
		if(code == null){
			return null;
		}
		return remindNodeMap.get(code);
	}
	
	public void markUpdated()
	{
		// Not synchronized; volatile lets save on any thread see the flag.
		needUpdate = true;
	}
	
	public synchronized int getMaxTypeByCode(Integer code){
		return getMaxType(getNode(code));
	}
	
	public synchronized int countUnread(RemindNode node)
	{
		// Counts unread entries below the node, not the node itself. Children of type 0 or 2 and
		// unknown codes add nothing, and leaves add one. A type 1 parent recurses only while
		// unclicked; a type 3 parent always recurses. Example: children -100, a type 1 leaf and an
		// unclicked type 1 node with two leaves give 4.
		int count = 0;
		if(node == null || node.getChilds() == null)
		{
			return count;
		}
		
		Iterator<Integer> it = node.getChilds().iterator();
		while(it.hasNext())
		{
			Integer n = it.next();
			// the marker code -100 always counts as one unread entry
			if(-100 == n.intValue())
			{
				count++;
				continue;
			}
			RemindNode childNode = remindNodeMap.get(n);
			if(childNode != null && childNode.getType() != 0 && childNode.getType() != 2)
			{
				if(childNode.getChilds() == null || childNode.getChilds().size() == 0)
				{
					count++;
				}
				else if(1 == childNode.getType() && !childNode.isClicked())
				{
					count += countUnread(childNode);
				}
				else if(3 == childNode.getType())
				{
					count += countUnread(childNode);
				}
			}
		}
		
		return count;
	}

	public synchronized void reload()
	{
		// The previous size decides below whether the dirty flag may be dropped.
		int size = (remindNodeMap == null || remindNodeMap.size() == 0) ? 0 : remindNodeMap.size();
		if(remindNodeMap != null)
		{
			remindNodeMap.clear();
		}
		if(persistFlag == 0)
		{
			loadLegacy();
		}
		else
		{
			loadFromPrefs();
		}
		if(remindNodeMap == null)
		{
			// Guarantees a non-null map after every reload, which the other methods rely on.
			remindNodeMap = new HashMap<Integer, RemindNode>();
		}
		// The dirty flag is cleared only when the tree was empty both before and after.
		if(size == 0 && remindNodeMap.size() == 0)
		{
			needUpdate = false;
		}
		
		AppLogger.debug("RemindManager","reload mPersentFlag="+persistFlag+" size="+remindNodeMap.size()+" update="+needUpdate);
	}
	
	public synchronized void save()
	{
		if(persistFlag == 0)
		{
			saveLegacy();
		}
		else
		{
			saveToPrefs();
		}
		// Storage is written on every call, but the listener fires only after a change. Without a
		// listener, the flag stays set.
		if(needUpdate && listener != null)
		{
			listener.onRemindChanged();
			needUpdate = false;
		}
	}

	public synchronized void removeNodeByCode(Integer code)
	{
		RemindNode node = getNode(code);
		if(node == null)
		{
			return;
		}
		
		// Only leaves leave the map. A node with children keeps its entry while its descendants
		// are removed, and parent child lists are not touched.
		if(node.getChilds() != null && node.getChilds().size() != 0)
		{
			Iterator<Integer> it = node.getChilds().iterator();
			while(it.hasNext())
			{
				Integer n = it.next();
				removeNodeByCode(n);
				markUpdated();
			}
		}
		else
		{
			remindNodeMap.remove(code);
			markUpdated();
		}
	}
	
	public synchronized void removeNode(RemindNode node)
	{
		if(node == null)
		{
			return;
		}
		
		// Same removal as removeNodeByCode, but it never sets the dirty flag.
		if(node.getChilds() != null && node.getChilds().size() != 0)
		{
			Iterator<Integer> it = node.getChilds().iterator();
			while(it.hasNext())
			{
				Integer n = it.next();
				removeNodeByCode(n);
			}
		}
		else
		{
			remindNodeMap.remove(Integer.valueOf(node.getRemindCode()));
		}
	}
	
	public synchronized void cleanAndSave()
	{
	    AppLogger.debug("RemindManager", "cleanAndSave");
	    remindNodeMap.clear();
	    // Marked so that save notifies the listener even though the map is now empty.
	    markUpdated();
		save();
        DelegateDispatcher.getInstance().onDataChanged(null, 0L, 4);
	}
}
