// Stand-in for the Nuwa hot-patch SDK's marker class: classes name it so that patches can be
// loaded beside them; here it is an empty class.
package cn.jiajixin.nuwa;

public class Hack {
}
