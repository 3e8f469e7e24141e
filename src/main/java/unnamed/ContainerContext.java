package unnamed;

/**
 * The mini-app container as its page's bars and error views see it: the page that hosts them.
 */
public interface ContainerContext extends ContainerPage {
}
