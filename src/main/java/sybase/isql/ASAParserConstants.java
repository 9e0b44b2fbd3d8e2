package sybase.isql;

/**
 * Token literal values and constants.
 */
public interface ASAParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int CPP_COMMENT_LINE = 9;
  /** RegularExpression Id. */
  int SQL_COMMENT_LINE = 10;
  /** RegularExpression Id. */
  int T_SEMICOLON = 11;
  /** RegularExpression Id. */
  int T_AFTER = 12;
  /** RegularExpression Id. */
  int T_ALL = 13;
  /** RegularExpression Id. */
  int T_AMPERSAND = 14;
  /** RegularExpression Id. */
  int T_APPEND = 15;
  /** RegularExpression Id. */
  int T_AS = 16;
  /** RegularExpression Id. */
  int T_ASIS = 17;
  /** RegularExpression Id. */
  int T_AT = 18;
  /** RegularExpression Id. */
  int T_ATATSIGN = 19;
  /** RegularExpression Id. */
  int T_AUTHORIZATION = 20;
  /** RegularExpression Id. */
  int T_AUTO_COMMIT = 21;
  /** RegularExpression Id. */
  int T_AUTO_REFETCH = 22;
  /** RegularExpression Id. */
  int T_AUTOSTOP = 23;
  /** RegularExpression Id. */
  int T_BACKSLASH = 24;
  /** RegularExpression Id. */
  int T_BEGIN = 25;
  /** RegularExpression Id. */
  int T_BELL = 26;
  /** RegularExpression Id. */
  int T_BY = 27;
  /** RegularExpression Id. */
  int T_BYE = 28;
  /** RegularExpression Id. */
  int T_BYTE = 29;
  /** RegularExpression Id. */
  int T_CASE = 30;
  /** RegularExpression Id. */
  int T_CHARACTER = 31;
  /** RegularExpression Id. */
  int T_CHAR_OEM_TRANSLATION = 32;
  /** RegularExpression Id. */
  int T_CHECKPOINT = 33;
  /** RegularExpression Id. */
  int T_CHECKSUM = 34;
  /** RegularExpression Id. */
  int T_CLEAR = 35;
  /** RegularExpression Id. */
  int T_COLON = 36;
  /** RegularExpression Id. */
  int T_COLUMN = 37;
  /** RegularExpression Id. */
  int T_COMMAND_DELIMITER = 38;
  /** RegularExpression Id. */
  int T_COMMENT = 39;
  /** RegularExpression Id. */
  int T_COMMIT_ON_EXIT = 40;
  /** RegularExpression Id. */
  int T_CONFIGURE = 41;
  /** RegularExpression Id. */
  int T_CONNECT = 42;
  /** RegularExpression Id. */
  int T_CONNECTION = 43;
  /** RegularExpression Id. */
  int T_CREATE = 44;
  /** RegularExpression Id. */
  int T_CURRENT = 45;
  /** RegularExpression Id. */
  int T_DATABASE = 46;
  /** RegularExpression Id. */
  int T_DELIMITED = 47;
  /** RegularExpression Id. */
  int T_DEFAULT_ISQL_ENCODING = 48;
  /** RegularExpression Id. */
  int T_DESCRIBE = 49;
  /** RegularExpression Id. */
  int T_DIRECTORY = 50;
  /** RegularExpression Id. */
  int T_DISCONNECT = 51;
  /** RegularExpression Id. */
  int T_DISKSANDBOX = 52;
  /** RegularExpression Id. */
  int T_DO = 53;
  /** RegularExpression Id. */
  int T_DOT = 54;
  /** RegularExpression Id. */
  int T_ECHO = 55;
  /** RegularExpression Id. */
  int T_ELSEIF = 56;
  /** RegularExpression Id. */
  int T_ENCODING = 57;
  /** RegularExpression Id. */
  int T_END = 58;
  /** RegularExpression Id. */
  int T_ENDIF = 59;
  /** RegularExpression Id. */
  int T_ENGINE = 60;
  /** RegularExpression Id. */
  int T_EQUALS = 61;
  /** RegularExpression Id. */
  int T_ESCAPE = 62;
  /** RegularExpression Id. */
  int T_ESCAPES = 63;
  /** RegularExpression Id. */
  int T_EXIT = 64;
  /** RegularExpression Id. */
  int T_FOR = 65;
  /** RegularExpression Id. */
  int T_FORMAT = 66;
  /** RegularExpression Id. */
  int T_GREATER_THAN = 67;
  /** RegularExpression Id. */
  int T_FROM = 68;
  /** RegularExpression Id. */
  int T_HEADINGS = 69;
  /** RegularExpression Id. */
  int T_HELP = 70;
  /** RegularExpression Id. */
  int T_HEXADECIMAL = 71;
  /** RegularExpression Id. */
  int T_IDENTIFIED = 72;
  /** RegularExpression Id. */
  int T_IF = 73;
  /** RegularExpression Id. */
  int T_IGNORE = 74;
  /** RegularExpression Id. */
  int T_INDEX = 75;
  /** RegularExpression Id. */
  int T_INPUT = 76;
  /** RegularExpression Id. */
  int T_INPUT_FORMAT = 77;
  /** RegularExpression Id. */
  int T_INTO = 78;
  /** RegularExpression Id. */
  int T_ISQL_ALLOW_READ_CLIENT_FILE = 79;
  /** RegularExpression Id. */
  int T_ISQL_ALLOW_WRITE_CLIENT_FILE = 80;
  /** RegularExpression Id. */
  int T_ISQL_COMMAND_TIMING = 81;
  /** RegularExpression Id. */
  int T_ISQL_ESCAPE_CHARACTER = 82;
  /** RegularExpression Id. */
  int T_ISQL_FIELD_SEPARATOR = 83;
  /** RegularExpression Id. */
  int T_ISQL_LOG = 84;
  /** RegularExpression Id. */
  int T_ISQL_MESSAGES = 85;
  /** RegularExpression Id. */
  int T_ISQL_PLAN = 86;
  /** RegularExpression Id. */
  int T_ISQL_MAXIMUM_DISPLAYED_ROWS = 87;
  /** RegularExpression Id. */
  int T_ISQL_PRINT_RESULT_SET_TO_CONSOLE = 88;
  /** RegularExpression Id. */
  int T_ISQL_SHOW_MULTIPLE_RESULT_SETS = 89;
  /** RegularExpression Id. */
  int T_ISQL_QUOTE = 90;
  /** RegularExpression Id. */
  int T_JAVA = 91;
  /** RegularExpression Id. */
  int T_KEY = 92;
  /** RegularExpression Id. */
  int T_LEFT_DOUBLE_BRACKET = 93;
  /** RegularExpression Id. */
  int T_RIGHT_DOUBLE_BRACKET = 94;
  /** RegularExpression Id. */
  int T_LEFT_PARENTHESIS = 95;
  /** RegularExpression Id. */
  int T_LESS_THAN = 96;
  /** RegularExpression Id. */
  int T_LOGGING = 97;
  /** RegularExpression Id. */
  int T_LOOP = 98;
  /** RegularExpression Id. */
  int T_MARK = 99;
  /** RegularExpression Id. */
  int T_MIRROR = 100;
  /** RegularExpression Id. */
  int T_NAME = 101;
  /** RegularExpression Id. */
  int T_NAMES = 102;
  /** RegularExpression Id. */
  int T_NULLS = 103;
  /** RegularExpression Id. */
  int T_NO = 104;
  /** RegularExpression Id. */
  int T_NOSTRIP = 105;
  /** RegularExpression Id. */
  int T_OFF = 106;
  /** RegularExpression Id. */
  int T_ON = 107;
  /** RegularExpression Id. */
  int T_ON_ERROR = 108;
  /** RegularExpression Id. */
  int T_ONLY = 109;
  /** RegularExpression Id. */
  int T_OPTION = 110;
  /** RegularExpression Id. */
  int T_OR_BAR = 111;
  /** RegularExpression Id. */
  int T_ORDER = 112;
  /** RegularExpression Id. */
  int T_OUTPUT = 113;
  /** RegularExpression Id. */
  int T_OUTPUT_FORMAT = 114;
  /** RegularExpression Id. */
  int T_OUTPUT_LENGTH = 115;
  /** RegularExpression Id. */
  int T_OUTPUT_NULLS = 116;
  /** RegularExpression Id. */
  int T_PARAMETERS = 117;
  /** RegularExpression Id. */
  int T_PERMANENT = 118;
  /** RegularExpression Id. */
  int T_PROCEDURE = 119;
  /** RegularExpression Id. */
  int T_PROMPT = 120;
  /** RegularExpression Id. */
  int T_QUIT = 121;
  /** RegularExpression Id. */
  int T_QUOTE = 122;
  /** RegularExpression Id. */
  int T_READ = 123;
  /** RegularExpression Id. */
  int T_RESPECT = 124;
  /** RegularExpression Id. */
  int T_RIGHT_PARENTHESIS = 125;
  /** RegularExpression Id. */
  int T_SERVER = 126;
  /** RegularExpression Id. */
  int T_SESSION = 127;
  /** RegularExpression Id. */
  int T_SET = 128;
  /** RegularExpression Id. */
  int T_SETUSER = 129;
  /** RegularExpression Id. */
  int T_SKIP = 130;
  /** RegularExpression Id. */
  int T_SNAPSHOT = 131;
  /** RegularExpression Id. */
  int T_SRID = 132;
  /** RegularExpression Id. */
  int T_STAR = 133;
  /** RegularExpression Id. */
  int T_START = 134;
  /** RegularExpression Id. */
  int T_STARTLINE = 135;
  /** RegularExpression Id. */
  int T_STATISTICS = 136;
  /** RegularExpression Id. */
  int T_STOP = 137;
  /** RegularExpression Id. */
  int T_SYSTEM = 138;
  /** RegularExpression Id. */
  int T_TABLE = 139;
  /** RegularExpression Id. */
  int T_TEMPORARY = 140;
  /** RegularExpression Id. */
  int T_THEN = 141;
  /** RegularExpression Id. */
  int T_TO = 142;
  /** RegularExpression Id. */
  int T_TRAN = 143;
  /** RegularExpression Id. */
  int T_TRANSACTION = 144;
  /** RegularExpression Id. */
  int T_TRUNCATE = 145;
  /** RegularExpression Id. */
  int T_TRUNCATION_LENGTH = 146;
  /** RegularExpression Id. */
  int T_UNCONDITIONALLY = 147;
  /** RegularExpression Id. */
  int T_USER = 148;
  /** RegularExpression Id. */
  int T_USING = 149;
  /** RegularExpression Id. */
  int T_VERBOSE = 150;
  /** RegularExpression Id. */
  int T_WAIT = 151;
  /** RegularExpression Id. */
  int T_WIDTHS = 152;
  /** RegularExpression Id. */
  int T_WORKSHEET = 153;
  /** RegularExpression Id. */
  int T_WITH = 154;
  /** RegularExpression Id. */
  int T_YES = 155;
  /** RegularExpression Id. */
  int T_REDIRECT_OUTPUT = 156;
  /** RegularExpression Id. */
  int T_REDIRECT_OUTPUT_APPEND = 157;
  /** RegularExpression Id. */
  int T_REDIRECT_OUTPUT_WITH_ERRORS = 158;
  /** RegularExpression Id. */
  int T_REDIRECT_OUTPUT_WITH_ERRORS_APPEND = 159;
  /** RegularExpression Id. */
  int T_NUMBER = 170;
  /** RegularExpression Id. */
  int T_INTEGER_LITERAL = 171;
  /** RegularExpression Id. */
  int DECIMAL_LITERAL = 172;
  /** RegularExpression Id. */
  int HEX_LITERAL = 173;
  /** RegularExpression Id. */
  int OCTAL_LITERAL = 174;
  /** RegularExpression Id. */
  int FLOATING_POINT_LITERAL = 175;
  /** RegularExpression Id. */
  int EXPONENT = 176;
  /** RegularExpression Id. */
  int T_IDENTIFIER = 177;
  /** RegularExpression Id. */
  int LETTER = 178;
  /** RegularExpression Id. */
  int DIGIT = 179;
  /** RegularExpression Id. */
  int IDENT_CHAR = 180;
  /** RegularExpression Id. */
  int FIRST_CHAR = 181;
  /** RegularExpression Id. */
  int UNQUOTED_IDENTIFIER = 182;
  /** RegularExpression Id. */
  int QUOTED_IDENTIFIER = 183;
  /** RegularExpression Id. */
  int BRACKETED_IDENTIFIER = 184;
  /** RegularExpression Id. */
  int BACKQUOTED_IDENTIFIER = 185;
  /** RegularExpression Id. */
  int T_DOUBLE_QUOTED_STRING = 189;
  /** RegularExpression Id. */
  int T_SINGLE_QUOTED_STRING = 193;
  /** RegularExpression Id. */
  int ODBC_ESCAPE_SEQUENCE = 195;
  /** RegularExpression Id. */
  int PARAMETER = 197;
  /** RegularExpression Id. */
  int PARAMETER_VALUE = 198;
  /** RegularExpression Id. */
  int T_UNQUOTED_FILENAME = 203;
  /** RegularExpression Id. */
  int T_QUOTED_FILENAME = 205;
  /** RegularExpression Id. */
  int T_ONE_LINE = 207;
  /** RegularExpression Id. */
  int T_END_OF_DATA = 208;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int S_IN_C_COMMENT = 1;
  /** Lexical state. */
  int S_IN_DOUBLE_QUOTED_STRING = 2;
  /** Lexical state. */
  int S_IN_SINGLE_QUOTED_STRING = 3;
  /** Lexical state. */
  int IN_ODBC_ESCAPE_SEQUENCE = 4;
  /** Lexical state. */
  int S_FILENAME = 5;
  /** Lexical state. */
  int S_IN_FILENAME = 6;
  /** Lexical state. */
  int S_IN_QUOTED_FILENAME = 7;
  /** Lexical state. */
  int S_READ_LINE = 8;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",//0
    "\" \"",//1
    "\"\\t\"",//2
    "\"\\n\"",//3
    "\"\\r\"",//4
    "\"/*\"",//5
    "\"/*\"",//6
    "\"*/\"",//7
    "<token of kind 8>",//8
    "<CPP_COMMENT_LINE>",//9
    "<SQL_COMMENT_LINE>",//10
    "\";\"",//11
    "\"after\"",//12
    "\"all\"",//13
    "\"&\"",//14
    "\"append\"",//15
    "\"as\"",//16
    "\"asis\"",//17
    "\"at\"",//18
    "\"$$\"",//19
    "\"authorization\"",//20
    "\"auto_commit\"",//21
    "\"auto_refetch\"",//22
    "\"autostop\"",//23
    "\"\\\\\"",//24
    "\"begin\"",//25
    "\"bell\"",//26
    "\"by\"",//27
    "\"bye\"",//28
    "\"byte\"",//29
    "\"case\"",//30
    "\"character\"",//31
    "\"char_oem_translation\"",//32
    "\"checkpoint\"",//33
    "\"checksum\"",//34
    "\"clear\"",//35
    "\":\"",//36
    "\"column\"",//37
    "\"command_delimiter\"",//38
    "\"comment\"",//39
    "\"commit_on_exit\"",//40
    "\"configure\"",//41
    "\"connect\"",//42
    "\"connection\"",//43
    "\"create\"",//44
    "\"current\"",//45
    "\"database\"",//46
    "\"delimited\"",//47
    "\"Default_isql_encoding\"",//48
    "\"describe\"",//49
    "\"directory\"",//50
    "\"disconnect\"",//51
    "\"disksandbox\"",//52
    "\"do\"",//53
    "\".\"",//54
    "\"echo\"",//55
    "\"elseif\"",//56
    "\"encoding\"",//57
    "\"end\"",//58
    "\"endif\"",//59
    "\"engine\"",//60
    "\"=\"",//61
    "\"escape\"",//62
    "\"escapes\"",//63
    "\"exit\"",//64
    "\"for\"",//65
    "\"format\"",//66
    "\">\"",//67
    "\"from\"",//68
    "\"headings\"",//69
    "\"help\"",//70
    "\"hexadecimal\"",//71
    "\"identified\"",//72
    "\"if\"",//73
    "\"ignore\"",//74
    "\"index\"",//75
    "\"input\"",//76
    "\"input_format\"",//77
    "\"into\"",//78
    "\"isql_allow_read_client_file\"",//79
    "\"isql_allow_write_client_file\"",//80
    "\"isql_command_timing\"",//81
    "\"isql_escape_character\"",//82
    "\"isql_field_separator\"",//83
    "\"isql_log\"",//84
    "\"isql_messages\"",//85
    "\"isql_plan\"",//86
    "\"isql_maximum_displayed_rows\"",//87
    "\"isql_print_result_set\"",//88
    "\"isql_show_multiple_result_sets\"",//89
    "\"isql_quote\"",//90
    "\"java\"",//91
    "\"key\"",//92
    "\"[[\"",//93
    "\"]]\"",//94
    "\"(\"",//95
    "\"<\"",//96
    "\"logging\"",//97
    "\"loop\"",//98
    "\"mark\"",//99
    "\"mirror\"",//100
    "\"name\"",//101
    "\"names\"",//102
    "\"nulls\"",//103
    "\"no\"",//104
    "\"nostrip\"",//105
    "\"off\"",//106
    "\"on\"",//107
    "\"on_error\"",//108
    "\"only\"",//109
    "\"option\"",//110
    "\"|\"",//111
    "\"order\"",//112
    "\"output\"",//113
    "\"output_format\"",//114
    "\"output_length\"",//115
    "\"output_nulls\"",//116
    "\"parameters\"",//117
    "\"permanent\"",//118
    "\"procedure\"",//119
    "\"prompt\"",//120
    "\"quit\"",//121
    "\"quote\"",//122
    "\"read\"",//123
    "\"respect\"",//124
    "\")\"",//125
    "\"server\"",//126
    "\"session\"",//127
    "\"set\"",//128
    "\"setuser\"",//129
    "\"skip\"",//130
    "\"snapshot\"",//131
    "\"srid\"",//132
    "\"*\"",//133
    "\"start\"",//134
    "\"startline\"",//135
    "\"statistics\"",//136
    "\"stop\"",//137
    "\"system\"",//138
    "\"table\"",//139
    "\"temporary\"",//140
    "\"then\"",//141
    "\"to\"",//142
    "\"tran\"",//143
    "\"transaction\"",//144
    "\"truncate\"",//145
    "\"truncation_length\"",//146
    "\"unconditionally\"",//147
    "\"user\"",//148
    "\"using\"",//149
    "\"verbose\"",//150
    "\"wait\"",//151
    "\"widths\"",//152
    "\"worksheet\"",//153
    "\"with\"",//154
    "\"yes\"",//155
    "\">#\"",//156
    "\">>#\"",//157
    "\">&\"",//158
    "\">>&\"",//159
    "\",\"",//160
    "\"+\"",//161
    "\"-\"",//162
    "\"/\"",//163
    "\"{\"",//164
    "\"}\"",//165
    "\"!\"",//166
    "\"~\"",//167
    "\"^\"",//168
    "\"%\"",//169
    "<T_NUMBER>",//170
    "<T_INTEGER_LITERAL>",//171
    "<DECIMAL_LITERAL>",//172
    "<HEX_LITERAL>",//173
    "<OCTAL_LITERAL>",//174
    "<FLOATING_POINT_LITERAL>",//175
    "<EXPONENT>",//176
    "<T_IDENTIFIER>",//177
    "<LETTER>",//178
    "<DIGIT>",//179
    "<IDENT_CHAR>",//180
    "<FIRST_CHAR>",//181
    "<UNQUOTED_IDENTIFIER>",//182
    "<QUOTED_IDENTIFIER>",//183
    "<BRACKETED_IDENTIFIER>",//184
    "<BACKQUOTED_IDENTIFIER>",//185
    "\"\\\"\"",//186
    "<token of kind 187>",//187
    "\"\\\"\\\"\"",//188
    "\"\\\"\"",//189
    "\"\\'\"",//190
    "<token of kind 191>",//191
    "\"\\'\\'\"",//192
    "\"\\'\"",//193
    "\"{{\"",//194
    "\"}}\"",//195
    "<token of kind 196>",//196
    "<PARAMETER>",//197
    "<PARAMETER_VALUE>",//198
    "<token of kind 199>",//199
    "<token of kind 200>",//200
    "<token of kind 201>",//201
    "<token of kind 202>",//202
    "<T_UNQUOTED_FILENAME>",//203
    "<token of kind 204>",//204
    "<T_QUOTED_FILENAME>",//205
    "<token of kind 206>",//206
    "<T_ONE_LINE>",//207
    "<T_END_OF_DATA>",//208
  };

}
