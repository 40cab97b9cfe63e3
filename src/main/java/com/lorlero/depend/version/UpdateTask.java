/*
 * Contract for an update step that is started and later stopped with a context.
 */
package com.lorlero.depend.version;

import android.content.Context;

interface UpdateTask {
   void start(Context context);

   void stop(Context context);
}
