/*
 * A plain holder of three strings, each null until its setter runs; it has only getters and
 * setters and checks no values.
 */
package error;

/**
 * Code, message and description of a failed request.
 */
public class ErrorInfo {

    private String code;
    private String message;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
