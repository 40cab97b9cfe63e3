/*
 * Holds a generic tree of values that grows downward from a single root, with lookup by value and
 * a debug dump. Callers create the root by passing a null parent, then attach children by passing
 * a node, for example one found with getNode. Both getNode and showNode walk recursively from a
 * node, visiting it before its children in list order.
 */
package so.contacts.hub.basefunction.operate.remind.bean;

import java.io.Serializable;

import com.lorlero.depend.log.AppLogger;

public class Tree<T> implements Serializable
{
    public TreeNode<T> root;

    public void addNode(TreeNode<T> parent, T t)
    {
        // Without a parent the value becomes the root, but only if none exists yet
        if (parent == null)
        {
            if (root == null)
                root = new TreeNode<T>(t);
        }
        else
        {
            TreeNode<T> node = new TreeNode<T>(t, parent);
            parent.nodelist.add(node);
        }

    }

    public TreeNode<T> getNode(T t)
    {

        TreeNode<T> node = search(root, t);
        return node;
    }

    /**
     * Depth-first, pre-order search that compares with equals and returns the first matching node,
     * or null when neither this node nor any descendant matches.
     */
    public TreeNode<T> search(TreeNode<T> node, T t)
    {
        TreeNode<T> temp = node;
        if (!temp.t.equals(t))
        {
            TreeNode<T> tempNode = null;
            for (int i = 0; i < temp.nodelist.size(); i++)
            {
                tempNode = search(temp.nodelist.get(i), t);

                if (tempNode != null)
                    break;
            }
            temp = tempNode;
        }

        return temp;
    }

    public void showNode(TreeNode<T> node)
    {
        if (node != null)
        {
            AppLogger.debug("Remind Tree", node.t.toString());
            for (int i = 0; i < node.nodelist.size(); i++)
            {
                showNode(node.nodelist.get(i));
            }
        }
    }
}
