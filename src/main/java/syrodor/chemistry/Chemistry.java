package syrodor.chemistry;

/**
 * Holds the knowledgebase that solutions and data readers use.
 */
public class Chemistry {
    /**
     * Static, so every caller shares one knowledgebase; it stays null until setInstance is called.
     */
    private static Knowledgebase instance;

    private Chemistry() {}

    /** @return the current knowledgebase, or null before one is set */
    public static Knowledgebase getInstance() {
        return instance;
    }

    /** Make a loaded knowledgebase the current one. */
    public static void setInstance(Knowledgebase knowledgebase) {
        instance = knowledgebase;
    }
}
