/*
 * Computes the Levenshtein edit distance between two strings with a full dynamic-programming
 * table, and turns it into a 0 to 1 similarity score scaled by the longer length.
 */
package so.contacts.hub.basefunction.search.util;

public class StringSimilarity {

    /**
     * Returns the smallest of three ints, used to pick the cheapest edit at each table cell.
     */
    private static int min3(int a, int b, int c)
    {
        int min = a;
        if (b < min)
                min = b;
        if (c < min)
                min = c;
        return min;
    }
    
    public static int levenshteinDistance(String s, String t){
        int n = s.length(); // length of s
        int m = t.length(); // length of t

        // An empty string needs as many edits as the other string has characters.
        if (n == 0)
        {
                return m;
        }
        else if (m == 0)
        {
                return n;
        }

        // d[i][j] holds the edit count between the first i chars of s and the first j of t. The
        // first row and column count pure inserts or deletes.
        int d[][] = new int[n + 1][m + 1]; // cost matrix

        // fill in starting table values
        for (int i = 0; i <= n; i++)
        {
            d[i][0] = i;
        }
        
        for (int j = 0; j <= m; j++)
        {
            d[0][j] = j;
        }
        
        char t_j; // jth character of t
        int cost; // cost


        for (int i = 1; i <= n; i++)
        {	
        	
            char s_i = s.charAt(i - 1);

            for (int j = 1; j <= m; j++)
            {
                t_j = t.charAt(j - 1);

                if (s_i == t_j)
                {
                        cost = 0;
                }
                else
                {
                        cost = 1;
                }

                // find minimum
                d[i][j] = min3(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + cost);
            }

        }

        return d[n][m];
    }
    
    public static double similarity(String s, String t){
        // Example: "kitten" and "sitting" give 1 - 3/7 ≈ 0.571, and identical non-empty strings
        // give 1.0.
        return 1 - (double) levenshteinDistance(s, t) / (double) Math.max(s.length(), t.length());

    }

    
    
}
