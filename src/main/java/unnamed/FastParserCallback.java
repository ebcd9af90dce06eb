/*
 * Stateless callback whose a method hands parsing straight to the static FastParser.b with the
 * same parser and reader, passing its exceptions on.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

import java.io.BufferedReader;
import java.io.IOException;

public final class FastParserCallback implements FastParser.a {
    @Override
    public final Object a(FastParser parser, BufferedReader reader) throws FastParser.ParseException, IOException {
        return FastParser.b(parser, reader);
    }
}
