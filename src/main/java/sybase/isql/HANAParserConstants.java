/*
 * Defines the shared numeric vocabulary of a command-language parser: token kind codes, lexical
 * state numbers, and a table of printable token spellings. Each token kind is an index into
 * tokenImage, so code holding a kind can show the matching spelling, such as the quoted ";" for
 * T_SEMICOLON at 12. The lexical state constants are numbered separately from 0 to 8 and only
 * share the int type with the token kinds. Kind numbers are not contiguous; unnamed kinds exist
 * only as tokenImage entries.
 */
package sybase.isql;

/**
 * Any class that implements this interface can use these constant names without qualifying them,
 * so renumbering one constant changes every switch or comparison that uses it.
 */
public interface HANAParserConstants {

  int EOF = 0;
  /**
   * Kinds 9 to 11 are the three single-line comment forms; their tokenImage entries are bracketed
   * names rather than literal spellings.
   */
  int PERCENT_COMMENT_LINE = 9;
  int CPP_COMMENT_LINE = 10;
  int SQL_COMMENT_LINE = 11;
  /**
   * Kinds 12 through 159 each have a literal spelling at the same tokenImage index; for example,
   * T_SET is 129 and tokenImage[129] is the quoted word set.
   */
  int T_SEMICOLON = 12;
  int T_AFTER = 13;
  int T_ALL = 14;
  int T_AMPERSAND = 15;
  int T_APPEND = 16;
  int T_AS = 17;
  int T_ASIS = 18;
  int T_AT = 19;
  int T_ATATSIGN = 20;
  int T_AUTHORIZATION = 21;
  int T_AUTO_COMMIT = 22;
  int T_AUTO_REFETCH = 23;
  int T_AUTOSTOP = 24;
  int T_BACKSLASH = 25;
  int T_BEGIN = 26;
  int T_BELL = 27;
  int T_BY = 28;
  int T_BYE = 29;
  int T_BYTE = 30;
  int T_CASE = 31;
  int T_CHARACTER = 32;
  int T_CHAR_OEM_TRANSLATION = 33;
  int T_CHECKPOINT = 34;
  int T_CHECKSUM = 35;
  int T_CLEAR = 36;
  int T_COLON = 37;
  int T_COLUMN = 38;
  int T_COMMAND_DELIMITER = 39;
  int T_COMMENT = 40;
  int T_COMMIT_ON_EXIT = 41;
  int T_CONFIGURE = 42;
  int T_CONNECT = 43;
  int T_CONNECTION = 44;
  int T_CREATE = 45;
  int T_CURRENT = 46;
  int T_DATABASE = 47;
  int T_DELIMITED = 48;
  int T_DEFAULT_ISQL_ENCODING = 49;
  int T_DESCRIBE = 50;
  int T_DIRECTORY = 51;
  int T_DISCONNECT = 52;
  int T_DISKSANDBOX = 53;
  int T_DO = 54;
  int T_DOT = 55;
  int T_ECHO = 56;
  int T_ELSEIF = 57;
  int T_ENCODING = 58;
  int T_END = 59;
  int T_ENDIF = 60;
  int T_ENGINE = 61;
  int T_EQUALS = 62;
  int T_ESCAPE = 63;
  int T_ESCAPES = 64;
  int T_EXIT = 65;
  int T_FOR = 66;
  int T_FORMAT = 67;
  int T_GREATER_THAN = 68;
  int T_FROM = 69;
  int T_HEADINGS = 70;
  int T_HELP = 71;
  int T_HEXADECIMAL = 72;
  int T_IDENTIFIED = 73;
  int T_IF = 74;
  int T_IGNORE = 75;
  int T_INDEX = 76;
  int T_INPUT = 77;
  int T_INPUT_FORMAT = 78;
  int T_INTO = 79;
  int T_ISQL_ALLOW_READ_CLIENT_FILE = 80;
  int T_ISQL_ALLOW_WRITE_CLIENT_FILE = 81;
  int T_ISQL_COMMAND_TIMING = 82;
  int T_ISQL_ESCAPE_CHARACTER = 83;
  int T_ISQL_FIELD_SEPARATOR = 84;
  int T_ISQL_LOG = 85;
  int T_ISQL_MESSAGES = 86;
  int T_ISQL_PLAN = 87;
  int T_ISQL_MAXIMUM_DISPLAYED_ROWS = 88;
  int T_ISQL_PRINT_RESULT_SET_TO_CONSOLE = 89;
  int T_ISQL_SHOW_MULTIPLE_RESULT_SETS = 90;
  int T_ISQL_QUOTE = 91;
  int T_JAVA = 92;
  int T_KEY = 93;
  int T_LEFT_DOUBLE_BRACKET = 94;
  int T_RIGHT_DOUBLE_BRACKET = 95;
  int T_LEFT_PARENTHESIS = 96;
  int T_LESS_THAN = 97;
  int T_LOGGING = 98;
  int T_LOOP = 99;
  int T_MARK = 100;
  int T_MIRROR = 101;
  int T_NAME = 102;
  int T_NAMES = 103;
  int T_NULLS = 104;
  int T_NO = 105;
  int T_NOSTRIP = 106;
  int T_OFF = 107;
  int T_ON = 108;
  int T_ON_ERROR = 109;
  int T_ONLY = 110;
  int T_OPTION = 111;
  int T_OR_BAR = 112;
  int T_ORDER = 113;
  int T_OUTPUT = 114;
  int T_OUTPUT_FORMAT = 115;
  int T_OUTPUT_LENGTH = 116;
  int T_OUTPUT_NULLS = 117;
  int T_PARAMETERS = 118;
  int T_PERMANENT = 119;
  int T_PROCEDURE = 120;
  int T_PROMPT = 121;
  int T_QUIT = 122;
  int T_QUOTE = 123;
  int T_READ = 124;
  int T_RESPECT = 125;
  int T_RIGHT_PARENTHESIS = 126;
  int T_SERVER = 127;
  int T_SESSION = 128;
  int T_SET = 129;
  int T_SKIP = 130;
  int T_SNAPSHOT = 131;
  int T_SRID = 132;
  int T_STAR = 133;
  int T_START = 134;
  int T_STARTLINE = 135;
  int T_STATISTICS = 136;
  int T_STOP = 137;
  int T_SYSTEM = 138;
  int T_TABLE = 139;
  int T_TEMPORARY = 140;
  int T_THEN = 141;
  int T_TO = 142;
  int T_TRAN = 143;
  int T_TRANSACTION = 144;
  int T_TRUNCATE = 145;
  int T_TRUNCATION_LENGTH = 146;
  int T_UNCONDITIONALLY = 147;
  int T_USER = 148;
  int T_USING = 149;
  int T_VERBOSE = 150;
  int T_WAIT = 151;
  int T_WIDTHS = 152;
  int T_WITH = 153;
  int T_WORKSHEET = 154;
  int T_YES = 155;
  /**
   * The four redirection kinds 156 to 159 are spelled ">#", ">>#", ">&" and ">>&", so the append
   * forms differ from the plain forms only by the doubled ">".
   */
  int T_REDIRECT_OUTPUT = 156;
  int T_REDIRECT_OUTPUT_APPEND = 157;
  int T_REDIRECT_OUTPUT_WITH_ERRORS = 158;
  int T_REDIRECT_OUTPUT_WITH_ERRORS_APPEND = 159;
  /**
   * The numbering jumps from 159 to 169 here; kinds 160 to 168 are the punctuation marks , + - / {
   * } ! ~ ^, which appear only in tokenImage.
   */
  int T_NUMBER = 169;
  int T_INTEGER_LITERAL = 170;
  int DECIMAL_LITERAL = 171;
  int HEX_LITERAL = 172;
  int OCTAL_LITERAL = 173;
  int FLOATING_POINT_LITERAL = 174;
  int EXPONENT = 175;
  int T_IDENTIFIER = 176;
  /**
   * Kinds 177 to 180 and 181 to 184 have bracketed names in tokenImage, not spellings, so a
   * message built from them shows the name rather than the matched text.
   */
  int LETTER = 177;
  int DIGIT = 178;
  int IDENT_CHAR = 179;
  int FIRST_CHAR = 180;
  int UNQUOTED_IDENTIFIER = 181;
  int QUOTED_IDENTIFIER = 182;
  int BRACKETED_IDENTIFIER = 183;
  int BACKQUOTED_IDENTIFIER = 184;
  /**
   * The string kinds sit apart from their neighbours. Kinds 185 to 187 and 189 to 191 are unnamed
   * quote entries; for example, 187 is two double quotes and 191 is two single quotes.
   */
  int T_DOUBLE_QUOTED_STRING = 188;
  int T_SINGLE_QUOTED_STRING = 192;
  /**
   * Kind 193, spelled "{{", has no name, while ODBC_ESCAPE_SEQUENCE at 194 has the image "}}".
   */
  int ODBC_ESCAPE_SEQUENCE = 194;
  int PARAMETER = 196;
  int PARAMETER_VALUE = 197;
  /**
   * The two filename kinds are 202 and 204; each is followed by an unnamed "token of kind" entry,
   * at 203 and 205.
   */
  int T_UNQUOTED_FILENAME = 202;
  int T_QUOTED_FILENAME = 204;
  /**
   * T_END_OF_DATA at 207 is the highest kind, so tokenImage needs exactly 208 entries for every
   * kind to index it without going out of bounds.
   */
  int T_ONE_LINE = 206;
  int T_END_OF_DATA = 207;

  /**
   * DEFAULT and EOF are both 0 but belong to different numberings, so a lexical state must never
   * be compared with a token kind.
   */
  int DEFAULT = 0;
  int S_IN_C_COMMENT = 1;
  int S_IN_DOUBLE_QUOTED_STRING = 2;
  int S_IN_SINGLE_QUOTED_STRING = 3;
  int IN_ODBC_ESCAPE_SEQUENCE = 4;
  int S_FILENAME = 5;
  int S_IN_FILENAME = 6;
  int S_IN_QUOTED_FILENAME = 7;
  int S_READ_LINE = 8;

  /**
   * Entries are indexed by token kind. Literal tokens are stored with surrounding escaped quotes,
   * so tokenImage[12] prints as ";" in quotes, while pattern tokens print as a bracketed name.
   * Adding a kind means inserting its entry at the matching index, or every later lookup shifts by
   * one.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"/*\"",
    "\"/*\"",
    "\"*/\"",
    "<token of kind 8>",
    "<PERCENT_COMMENT_LINE>",
    "<CPP_COMMENT_LINE>",
    "<SQL_COMMENT_LINE>",
    "\";\"",
    "\"after\"",
    "\"all\"",
    "\"&\"",
    "\"append\"",
    "\"as\"",
    "\"asis\"",
    "\"at\"",
    "\"$$\"",
    "\"authorization\"",
    "\"auto_commit\"",
    "\"auto_refetch\"",
    "\"autostop\"",
    "\"\\\\\"",
    "\"begin\"",
    "\"bell\"",
    "\"by\"",
    "\"bye\"",
    "\"byte\"",
    "\"case\"",
    "\"character\"",
    "\"char_oem_translation\"",
    "\"checkpoint\"",
    "\"checksum\"",
    "\"clear\"",
    "\":\"",
    "\"column\"",
    "\"command_delimiter\"",
    "\"comment\"",
    "\"commit_on_exit\"",
    "\"configure\"",
    "\"connect\"",
    "\"connection\"",
    "\"create\"",
    "\"current\"",
    "\"database\"",
    "\"delimited\"",
    "\"Default_isql_encoding\"",
    "\"describe\"",
    "\"directory\"",
    "\"disconnect\"",
    "\"disksandbox\"",
    "\"do\"",
    "\".\"",
    "\"echo\"",
    "\"elseif\"",
    "\"encoding\"",
    "\"end\"",
    "\"endif\"",
    "\"engine\"",
    "\"=\"",
    "\"escape\"",
    "\"escapes\"",
    "\"exit\"",
    "\"for\"",
    "\"format\"",
    "\">\"",
    "\"from\"",
    "\"headings\"",
    "\"help\"",
    "\"hexadecimal\"",
    "\"identified\"",
    "\"if\"",
    "\"ignore\"",
    "\"index\"",
    "\"input\"",
    "\"input_format\"",
    "\"into\"",
    "\"isql_allow_read_client_file\"",
    "\"isql_allow_write_client_file\"",
    "\"isql_command_timing\"",
    "\"isql_escape_character\"",
    "\"isql_field_separator\"",
    "\"isql_log\"",
    "\"isql_messages\"",
    "\"isql_plan\"",
    "\"isql_maximum_displayed_rows\"",
    "\"isql_print_result_set\"",
    "\"isql_show_multiple_result_sets\"",
    "\"isql_quote\"",
    "\"java\"",
    "\"key\"",
    "\"[[\"",
    "\"]]\"",
    "\"(\"",
    "\"<\"",
    "\"logging\"",
    "\"loop\"",
    "\"mark\"",
    "\"mirror\"",
    "\"name\"",
    "\"names\"",
    "\"nulls\"",
    "\"no\"",
    "\"nostrip\"",
    "\"off\"",
    "\"on\"",
    "\"on_error\"",
    "\"only\"",
    "\"option\"",
    "\"|\"",
    "\"order\"",
    "\"output\"",
    "\"output_format\"",
    "\"output_length\"",
    "\"output_nulls\"",
    "\"parameters\"",
    "\"permanent\"",
    "\"procedure\"",
    "\"prompt\"",
    "\"quit\"",
    "\"quote\"",
    "\"read\"",
    "\"respect\"",
    "\")\"",
    "\"server\"",
    "\"session\"",
    "\"set\"",
    "\"skip\"",
    "\"snapshot\"",
    "\"srid\"",
    "\"*\"",
    "\"start\"",
    "\"startline\"",
    "\"statistics\"",
    "\"stop\"",
    "\"system\"",
    "\"table\"",
    "\"temporary\"",
    "\"then\"",
    "\"to\"",
    "\"tran\"",
    "\"transaction\"",
    "\"truncate\"",
    "\"truncation_length\"",
    "\"unconditionally\"",
    "\"user\"",
    "\"using\"",
    "\"verbose\"",
    "\"wait\"",
    "\"widths\"",
    "\"with\"",
    "\"worksheet\"",
    "\"yes\"",
    "\">#\"",
    "\">>#\"",
    "\">&\"",
    "\">>&\"",
    "\",\"",
    "\"+\"",
    "\"-\"",
    "\"/\"",
    "\"{\"",
    "\"}\"",
    "\"!\"",
    "\"~\"",
    "\"^\"",
    "<T_NUMBER>",
    "<T_INTEGER_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<OCTAL_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<EXPONENT>",
    "<T_IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<IDENT_CHAR>",
    "<FIRST_CHAR>",
    "<UNQUOTED_IDENTIFIER>",
    "<QUOTED_IDENTIFIER>",
    "<BRACKETED_IDENTIFIER>",
    "<BACKQUOTED_IDENTIFIER>",
    "\"\\\"\"",
    "<token of kind 186>",
    "\"\\\"\\\"\"",
    "\"\\\"\"",
    "\"\\'\"",
    "<token of kind 190>",
    "\"\\'\\'\"",
    "\"\\'\"",
    "\"{{\"",
    "\"}}\"",
    "<token of kind 195>",
    "<PARAMETER>",
    "<PARAMETER_VALUE>",
    "<token of kind 198>",
    "<token of kind 199>",
    "<token of kind 200>",
    "<token of kind 201>",
    "<T_UNQUOTED_FILENAME>",
    "<token of kind 203>",
    "<T_QUOTED_FILENAME>",
    "<token of kind 205>",
    "<T_ONE_LINE>",
    "<T_END_OF_DATA>",
  };

}
