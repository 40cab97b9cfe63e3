/*
 * An implementation of KeywordStore that adds no members of its own.
 */
package so.contacts.hub.basefunction.search.util;

public class DefaultKeywordStore implements KeywordStore {
}
