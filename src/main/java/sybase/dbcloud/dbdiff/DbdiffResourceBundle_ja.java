/*
 * Supplies the Japanese text for a command-line database comparison tool as key/value pairs that
 * ResourceBundle lookups return. The tool's code asks for a key, and this class answers from a
 * single static table. The table holds the usage screen for options -c1, -c2, -d, -f, -nogenerate,
 * -noclean, -s and -up. It also holds error messages, headers for reported differences, display
 * names for each kind of database object, explanations written into the output when a change
 * cannot be scripted, and the "(default)" marker. Placeholders such as {0} through {3} are left in
 * the strings for the calling code to fill in.
 */
package sybase.dbcloud.dbdiff;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a Japanese locale because of the _ja suffix on the
 * shared base name. A key that is absent here is looked up in the parent bundle chain. If no
 * bundle in the chain has the key, getString throws MissingResourceException.
 */
public class DbdiffResourceBundle_ja extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
	 * hash map. Later changes to the array after that first load are therefore not seen by
	 * lookups. The method returns the shared static array itself rather than building a new one.
	 */
	public Object[][] getContents() {return contents;};
	/**
	 * Each row must be a two-element array whose first element is a String key and whose second is
	 * a non-null value. A null key or value makes ListResourceBundle throw NullPointerException
	 * when it loads the table. If a key appears twice, the later row overwrites the earlier one in
	 * the lookup map. The keys must match those in the other bundles for the same base name, since
	 * callers use one key set for every locale. The long entries are built from adjacent string
	 * literals joined with +, so the embedded \n characters are the only line breaks the caller
	 * receives.
	 */
	static final Object[][] contents={
		/*
		 * dbdiff
		 */
		{"INFO_USAGE",
			"使用法:\n" + 
			"    dbdiff [options...]\n" +
			"オプション:\n" + 
			"  -c1 conn-string1    最初のデータベースの接続文字列\n" + 
			"  -c2 conn-string2    2 番目のデータベースの接続文字列\n" +
			"  -d                  データベース間の差異の出力リスト\n" + 
			"  -f  outfile         出力ファイル (デフォルトは diff.sql)\n" + 
			"  -nogenerate         既存の reload[N].sql を使用\n" + 
			"  -noclean            終了時に reload[N].sql を削除しない\n" +
			"  -s                  SQL スクリプトを出力して最初のデータベースを 2 番目のデータベース (デフォルト) に変換\n" +
			"  -up                 データベース比較時にパスワードを含める\n"
		},

		/*
		 * Error Messages
		 */
		{"ERRM_UNKNOWN_OPTION",									"不明なオプション: '{0}'" },
		{"ERRM_C1_AND_C2_MUST_BE_SPECIFIED",					"-c1 と -c2 を指定する必要があります" },
		{"ERRM_BOTH_D_AND_S_SPECIFIED",							"-d と -s の片方のみ指定できます" },
		{"ERRM_BOTH_NOGENERATE_AND_UP_SPECIFIED",				"-nogenerate と -up の片方のみ指定できます" },
		{"ERRM_CANT_DELETE_RELOAD_SCRIPT",						"再ロードスクリプト '{0}' を削除できません" },
		{"ERRM_CANT_GENERATE_RELOAD_SCRIPT",					"再ロードスクリプト '{0}' を生成できません" },
		{"ERRM_CANT_WRITE_OUTPUT",								"ファイル '{0}' への書き込み中にエラーが発生しました" },
		{"ERRM_UNHANDLED_STATEMENT",							"データベース {0} の未処理文: " },
		{"ERRM_UNMATCHED_COMMENT",								"データベース {0} のコメント文が処理されていません (対応する CREATE <オブジェクトタイプ> 文が見つかりません): " },
		{"ERRM_UNHANDLED_STATEMENTS_DETECTED",					"未処理文が検出されました。出力のコメントを参照してください" },
		{"DIFFHEADER_ONLY_IN_DATABASE_N",						"データベース {0} にのみ: {1} {2}" },
		{"DIFFHEADER_DIFFERS_BETWEEN_DATABASES",				"{0} {1} と {2} {3} が異なっています" },

		/*
		 * Object Type Identifiers
		 */
		{"TABLE_TYPE_TABLE",									"テーブル"},
		{"TABLE_TYPE_GBLTEMP",									"グローバルテンポラリテーブル"},
		{"TABLE_TYPE_PROXY",									"プロキシテーブル"},
		{"VIEW_TYPE_VIEW",										"ビュー"},
		{"VIEW_TYPE_MATVIEW",									"マテリアライズドビュー"},
		{"INDEX_TYPE_PKEY",										"プライマリキー"},
		{"INDEX_TYPE_FKEY",										"外部キー"},
		{"INDEX_TYPE_UNIQUE",									"一意性制約"},
		{"INDEX_TYPE_INDEX",									"インデックス"},
		{"TXTINDEX_TYPE_TXTINDEX",								"テキストインデックス"},
		{"TXTCONFIG_TYPE_TXTCONFIG",							"テキスト設定オブジェクト"},
		{"TRIGGER_TYPE_TRIGGER",								"トリガ"},
		{"PROC_TYPE_PROC",										"プロシージャ"},
		{"PROC_TYPE_FUNC",										"ファンクション"},
		{"PROC_TYPE_REMPROC",									"リモートプロシージャ"},
		{"EVENT_TYPE_EVENT",									"イベント"},
		{"DOMAIN_TYPE_DOMAIN",									"ドメイン"},
		{"SEQUENCEGEN_TYPE_SEQUENCEGEN",						"シーケンスジェネレータ"},
		{"VARIABLE_TYPE_VARIABLE",								"変数"},
		{"SPATIALREFSYS_TYPE_SPATIALREFSYS",					"空間参照系"},
		{"UNITOFMEASURE_TYPE_UNITOFMEASURE",					"測定単位"},
		{"EXTENV_TYPE_EXTENV",									"外部環境"},
		{"EXTENVOBJ_TYPE_EXTENVOBJ",							"外部環境オブジェクト"},
		{"JAVACLASS_TYPE_JAVACLASS",							"Java クラス"},
		{"JARFILE_TYPE_JARFILE",								"JAR ファイル"},
		{"USER_TYPE_USER",										"ユーザ"},
		{"USER_TYPE_GROUP",										"グループ"},
		{"USER_TYPE_PUBLISHER",									"パブリッシャ"},
		{"USER_TYPE_REMOTE",									"リモートユーザ"},
		{"USER_TYPE_CONSOLIDATED",								"統合ユーザ"},
		{"USER_TYPE_ROLE",										"ロール"},
		{"USER_TYPE_USEREXTROLE",								"ロールとして拡張されたユーザ"},
		{"USER_TYPE_COMPATROLE",								"互換ロール"},
		{"USER_TYPE_SYSROLE",									"システムロール"},
		{"USER_TYPE_SYSPRIV",									"システム権限"},
		{"LOGINPOL_TYPE_LOGINPOL",								"ログインポリシー"},
		{"LOGINMAP_TYPE_INTEGRATED",							"統合化ログイン"},
		{"LOGINMAP_TYPE_KERBEROS",								"Kerberos ログイン"},
		{"LDAPSERVER_TYPE_LDAPSERVER",							"LDAP サーバ"},
		{"SRMSGTYPE_TYPE_SRMSGTYPE",							"SQL Remote メッセージタイプ"},
		{"MLUSER_TYPE_MLUSER",									"Mobile Link ユーザ"},
		{"PUB_TYPE_PUB",										"パブリケーション"},
		{"SRSUB_TYPE_SRSUB",									"SQL Remote サブスクリプション"},
		{"MLSUB_TYPE_MLSUB",									"同期サブスクリプション"},
		{"SYNCPROF_TYPE_SYNCPROF",								"同期プロファイル"},
		{"DBSPACE_TYPE_DBSPACE",								"DB 領域"},
		{"REMSERVER_TYPE_REMSERVER",							"リモートサーバ"},
		{"DIRSERVER_TYPE_DIRSERVER",							"ディレクトリサーバ"},
		{"EXTLOGIN_TYPE_EXTLOGIN",								"外部ログイン"},
		{"WEBSERVICE_TYPE_WEBSERVICE",							"Web サービス"},
		{"ODATAPRODUCER_TYPE_ODATAPRODUCER",					"OData プロデューサ"},
		{"CERTIFICATE_TYPE_CERTIFICATE",						"証明書"},
		{"MUTEXSEMAPHORE_TYPE_MUTEX",							"ミューテックス"},
		{"MUTEXSEMAPHORE_TYPE_SEMAPHORE",						"セマフォ"},
		{"TIMEZONE_TYPE_TIMEZONE",								"タイムゾーン"},
		{"MIRRORSERVER_TYPE_MIRRORSERVER",						"ミラーサーバ"},
		{"MIRROROPTION_TYPE_MIRROROPTION",						"ミラーオプション"},
		{"DBOPTION_TYPE_DBOPTION",								"データベースオプション"},
		{"MESSAGE_TYPE_MESSAGE",								"メッセージ"},

		/*
		 * Comment messages
		 */
		{"COMMENT_DATABASE_N",									"データベース {0}: "},
		{"COMMENT_MODIFYING_SERVER_LIMITED_SUPPORT",
			"バージョン 17 以降のデータベースのみリモートサーバ {0} の読み取り専用属性を変更できます\n" +
		   	"(\"ALTER SERVER ... [ READ ONLY [ [ ON ] | OFF ] ]\" バージョン 16 以前ではサポートされていません)" },
		{"COMMENT_MODIFYING_DBSPACE_NOT_SUPPORTED",
			"dbspace {0}\n" +
		   	"(\"ALTER DBSPACE を変更できません...[ AS filename ]\" はサポートされていません)" },
		{"COMMENT_MODIFYING_DOMAIN_NOT_SUPPORTED",
			"ドメイン {0}\n" +
		   	"(\"ALTER DOMAIN を変更できません...[ data-type [ [ NOT ] NULL ] [ DEFAULT default-value ] [ CHECK ( condition ) ] ]\" はサポートされていません)" },
		{"COMMENT_MODIFYING_TABLE_NOT_SUPPORTED",
			"テーブル {0}\n" +
		   	"(\"ALTER TABLE の dbspace を変更できません...[ IN dbspace-name ]\" はサポートされていません)" },
		{"COMMENT_MODIFYING_GBLTEMPTABLE_NOT_SUPPORTED",
			"グローバルテンポラリテーブル {0}\n" +
		   	"(\"ALTER TABLE のコミットアクションを変更できません...[ ON COMMIT ...ROWS | NOT TRANSACTIONAL ] [ SHARE BY ALL ]\" はサポートされていません)" },
		{"COMMENT_MODIFYING_COLUMN_ORDER_NOT_SUPPORTED",
			"テーブル {0}\n" +
		   	"(\"ALTER TABLE のカラムの順序を変更できません...ADD column-name ... \" はカラムをテーブルの最後にのみ追加します)" },
		{"COMMENT_MODIFYING_PUBLICATION_NOT_SUPPORTED",
			"パブリケーション {0}\n" +
			"(\"ALTER PUBLICATION の同期タイプを変更できません...[ WITH SCRIPTED UPLOAD | FOR DOWNLOAD ONLY ]\" はサポートされていません)" },

		/*
		 * Miscellaneous messages
		 */
		{"MISC_DEFAULT_PARENTHESIZED",							"(デフォルト)" },

	};
};
