package mapper;

import com.nordetra.domain.Post;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import category.ServerPost;

/**
 * Turns the server's posts into Post rows. The image, video and author image addresses become ""
 * when missing (the list trims them), and a date that does not parse becomes 0, shown as unknown.
 */
public class PostMapper {

    public List<Post> map(List<ServerPost> serverPosts) {
        // One formatter serves the whole list. SimpleDateFormat is not thread-safe, so it stays
        // local to this call.
        SimpleDateFormat format = new SimpleDateFormat(Post.DATE_PATTERN, Locale.US);
        // Dates are read as UTC, not the device's zone, so the same text gives the same instant on
        // every device.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        List<Post> posts = new ArrayList<>();
        for (ServerPost dto : serverPosts) {
            posts.add(new Post(dto.getId(), dto.getCategory_id(), dto.getHash(), dto.getLink(), dto.getTitle(),
                    dto.getDescription(), dto.getMessage(), emptyIfNull(dto.getImage_url()), emptyIfNull(dto.getVideo_url()),
                    dto.getAuthor_name(), emptyIfNull(dto.getAuthor_image_url()), dto.getAuthor_profile_url(), parseDate(format, dto.getPublished_date())));
        }
        return posts;
    }

    private static long parseDate(SimpleDateFormat format, String date) {
        try {
            return format.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
