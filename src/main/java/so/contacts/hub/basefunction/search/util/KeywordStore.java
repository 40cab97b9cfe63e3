/*
 * An empty interface that DefaultKeywordStore implements.
 */
package so.contacts.hub.basefunction.search.util;

public interface KeywordStore {
}
