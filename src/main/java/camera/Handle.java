package camera;

/**
 * An image reader handed to an image-available callback.
 */
public interface Handle {
}
