package so.contacts.hub.basefunction.utils;

/**
 * 继承该接口的类型，经过混淆后类的变量名将不会被混淆
 */
public interface MarkKeepField {

}
