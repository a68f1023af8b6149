/*
 * Holds one ID3 comment frame ("COMM") with its language, description and text, and gives it value
 * equality, a matching hash and a readable string.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends NamedKey {
    public final String description;
    public final String language;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && CommentFrame.class == obj.getClass()) {
                CommentFrame commentFrame = (CommentFrame) obj;
                // Language and description are compared with equals and must not be null; only
                // text may be null.
                if (!this.description.equals(commentFrame.description) || !this.language.equals(commentFrame.language) || !Objects.equals(this.text, commentFrame.text)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.description.hashCode();
        String text = this.text;
        // Hash is ((527 + language) * 31 + description) * 31 + text, with a null text counting as
        // 0.
        return (text != null ? text.hashCode() : 0) + ((hashCode + ((this.language.hashCode() + 527) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String language = this.language;
        String description = this.description;
        String text = this.text;
        // The constants are the lengths of the literals appended below: ": language=" is 11, ",
        // description=" is 14 and ", text=" is 7, so the builder does not have to grow.
        StringBuilder sb = new StringBuilder(id.length() + 11 + language.length() + 14 + description.length() + 7 + String.valueOf(text).length());
        ViewFactory.appendAll(sb, id, ": language=", language, ", description=");
        return ViewFactory.appendAndBuild(sb, description, ", text=", text);
    }
}
