/*
 * Receives one result of type T; HTTPUtil passes it the response body.
 */
package template.com.pivor.util;

public interface CallBack<T> {
    void execute(T value);

}
