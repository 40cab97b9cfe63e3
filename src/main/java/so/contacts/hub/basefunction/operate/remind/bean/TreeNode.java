/*
 * A node of Tree that holds a value, a link back to its parent (null for a root) and an ordered
 * list of children. Both constructors start that list empty, so callers can add to it without a
 * null check.
 */
package so.contacts.hub.basefunction.operate.remind.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> implements Serializable
{
    public T t;

    private TreeNode<T> parent;

    public List<TreeNode<T>> nodelist;

    public TreeNode(T t, TreeNode<T> parent)
    {
        this.t = t;
        this.parent = parent;
        nodelist = new ArrayList<TreeNode<T>>();
    }
    public TreeNode(T t)
    {
        this.t=t;
        this.parent=null;
        nodelist=new ArrayList<TreeNode<T>>();
    }
    public TreeNode<T> getParent()
    {
        return parent;
    }

    public void setParent(TreeNode<T> node)
    {
        this.parent = node;
    }

}
