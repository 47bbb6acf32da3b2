/*
 * Callback that receives a finished task's result as a plain Object.
 */
package com.velnelia.app.nhkworldnewschinese.task;

public interface AsyncResponse {
    public void processFinish(Object output);
}
