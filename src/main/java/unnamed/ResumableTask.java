/*
 * Runnable whose run is started through start or execute, with a byte state guarding against
 * repeated calls. The first execute moves the state to started and calls run, and later calls do
 * nothing until resume is called. From then on, each execute runs the stored resume Runnable
 * again. reset returns the task to the initial state, so that run executes once more.
 */
package unnamed;

public abstract class ResumableTask implements Runnable {

    private final static byte STATE_INITIAL = 0;    // The task is not executed

    private final static byte STATE_STARTED = 1;    // Already started

    private final static byte STATE_RESUMED = 2;    // The task was asked to resume


    private byte state = STATE_INITIAL;

    private Runnable resumeRunnable;


    public void start() {

        execute(null);

    }


    public void execute(Runnable resume) {

        // A null argument keeps any resume Runnable stored earlier.
        if (null != resume)

        {

            resumeRunnable = resume;

        }


        switch (state)

        {

            case STATE_INITIAL:

                state = STATE_STARTED;

                run();

                break;


            case STATE_RESUMED:

                resume();

                break;


            // If it just started,do nothing

            default:

                break;

        }

    }


    public void reset() {

        state = STATE_INITIAL;

    }


    public void resume() {

        if (null != resumeRunnable) {

            resumeRunnable.run();

        }


        // Set after the callback runs, so the first direct resume also switches execute to the
        // resume path.
        state = STATE_RESUMED;

    }


    public void setResumeRunnable(Runnable resumeRunnable) {

        this.resumeRunnable = resumeRunnable;

    }

}
