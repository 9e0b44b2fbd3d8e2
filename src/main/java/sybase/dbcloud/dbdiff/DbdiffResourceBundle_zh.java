/*
 * Supplies the Simplified Chinese text for dbdiff's user-facing messages, keyed by constants from
 * DbdiffResourceConstants: the usage help, option and file errors, headers for reported
 * differences, display names for each kind of database object, and explanations for changes that
 * cannot be scripted. ListResourceBundle takes the key/value rows from getContents and answers
 * lookups by key, so the class has no logic of its own. Several values are patterns with numbered
 * placeholders that are filled in at display time. For example, DIFFHEADER_ONLY_IN_DATABASE_N
 * takes a database in {0} and an object's type and name in {1} and {2}, so the argument order is
 * set by the pattern.
 */
package sybase.dbcloud.dbdiff;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its _zh suffix when the requested locale's language
 * is Chinese. Keys missing here are looked up in the parent bundle, normally the base bundle
 * without a suffix, so a new key needs an entry there to resolve in every locale.
 */
public class DbdiffResourceBundle_zh
  extends ListResourceBundle
{
  /**
   * Each row is a two-element {key, value} pair. ListResourceBundle needs each key to be a String
   * and neither key nor value to be null; otherwise it throws while building its lookup table.
   * Multi-line values such as INFO_USAGE and the COMMENT_MODIFYING_* entries use embedded \n
   * breaks, so they are printed as several lines. The usage text lists each command-line option
   * with its description, and its alignment depends on the spaces inside each string.
   */
  static final Object[][] contents =
  {
    { DbdiffResourceConstants.INFO_USAGE,
      "用法:\n" +
      "    dbdiff [选项...]\n" +
      "选项:\n" +
      "  -c1 conn-string1    第一个数据库的连接字符串\n" +
      "  -c2 conn-string2    第二个数据库的连接字符串\n" +
      "  -d                  数据库之间差异的输出列表\n" +
      "  -f  outfile         输出文件(缺省为 diff.sql)\n" +
      "  -nogenerate         使用现有的 reload[N].sql\n" +
      "  -noclean            终止时不删除 reload[N].sql\n" +
      "  -s                  用于将第一个数据库转换为第二个数据库的输出 SQL 脚本(缺省)\n" +
      "  -up                 在比较数据库时包括口令\n"
    },
    { DbdiffResourceConstants.ERRM_UNKNOWN_OPTION, "未知选项: '{0}'" },
    { DbdiffResourceConstants.ERRM_C1_AND_C2_MUST_BE_SPECIFIED, "必须同时指定 -c1 和 -c2" },
    { DbdiffResourceConstants.ERRM_BOTH_D_AND_S_SPECIFIED, "只能指定 -d 和 -s 中的一项" },
    { DbdiffResourceConstants.ERRM_BOTH_NOGENERATE_AND_UP_SPECIFIED, "只能指定 -nogenerate 和 -up 中的一项" },
    { DbdiffResourceConstants.ERRM_CANT_DELETE_RELOAD_SCRIPT, "无法删除重装脚本 '{0}'" },
    { DbdiffResourceConstants.ERRM_CANT_GENERATE_RELOAD_SCRIPT, "无法生成重装脚本 '{0}'" },
    { DbdiffResourceConstants.ERRM_CANT_WRITE_OUTPUT, "写入文件 '{0}' 时出错" },
    { DbdiffResourceConstants.ERRM_UNHANDLED_STATEMENT, "数据库 {0} 中有未处理语句:" },
    { DbdiffResourceConstants.ERRM_UNMATCHED_COMMENT, "数据库 {0} 中未处理的注释语句(无法找到相应的 CREATE <对象类型> 语句):" },
    { DbdiffResourceConstants.ERRM_UNHANDLED_STATEMENTS_DETECTED, "检测到未处理的语句；请查看输出中的注释" },
    { DbdiffResourceConstants.DIFFHEADER_ONLY_IN_DATABASE_N, "仅在数据库 {0} 中: {1} {2}" },
    { DbdiffResourceConstants.DIFFHEADER_DIFFERS_BETWEEN_DATABASES, "{0} {1} 与 {2} {3} 不同" },

    { DbdiffResourceConstants.TABLE_TYPE_TABLE, "表" },
    { DbdiffResourceConstants.TABLE_TYPE_GBLTEMP, "全局临时表" },
    { DbdiffResourceConstants.TABLE_TYPE_PROXY, "代理表" },

    { DbdiffResourceConstants.VIEW_TYPE_VIEW, "视图" },
    { DbdiffResourceConstants.VIEW_TYPE_MATVIEW, "实例化视图" },

    { DbdiffResourceConstants.INDEX_TYPE_PKEY, "主键" },
    { DbdiffResourceConstants.INDEX_TYPE_FKEY, "外键" },
    { DbdiffResourceConstants.INDEX_TYPE_UNIQUE, "唯一约束" },
    { DbdiffResourceConstants.INDEX_TYPE_INDEX, "索引" },

    { DbdiffResourceConstants.TXTINDEX_TYPE_TXTINDEX, "文本索引" },
    { DbdiffResourceConstants.TXTCONFIG_TYPE_TXTCONFIG, "文本配置对象" },
    { DbdiffResourceConstants.TRIGGER_TYPE_TRIGGER, "触发器" },
    { DbdiffResourceConstants.PROC_TYPE_PROC, "过程" },
    { DbdiffResourceConstants.PROC_TYPE_FUNC, "函数" },
    { DbdiffResourceConstants.PROC_TYPE_REMPROC, "远程过程" },
    { DbdiffResourceConstants.EVENT_TYPE_EVENT, "事件" },
    { DbdiffResourceConstants.DOMAIN_TYPE_DOMAIN, "域" },
    { DbdiffResourceConstants.SEQUENCEGEN_TYPE_SEQUENCEGEN, "序列生成器" },
    { DbdiffResourceConstants.VARIABLE_TYPE_VARIABLE, "变量" },
    { DbdiffResourceConstants.SPATIALREFSYS_TYPE_SPATIALREFSYS, "空间参照系" },
    { DbdiffResourceConstants.UNITOFMEASURE_TYPE_UNITOFMEASURE, "测量单位" },
    { DbdiffResourceConstants.EXTENV_TYPE_EXTENV, "外部环境" },
    { DbdiffResourceConstants.EXTENVOBJ_TYPE_EXTENVOBJ, "外部环境对象" },
    { DbdiffResourceConstants.JAVACLASS_TYPE_JAVACLASS, "Java 类" },
    { DbdiffResourceConstants.JARFILE_TYPE_JARFILE, "Jar 文件" },
    { DbdiffResourceConstants.USER_TYPE_USER, "用户" },
    { DbdiffResourceConstants.USER_TYPE_GROUP, "组" },
    { DbdiffResourceConstants.USER_TYPE_PUBLISHER, "发布者" },
    { DbdiffResourceConstants.USER_TYPE_REMOTE, "远程用户" },
    { DbdiffResourceConstants.USER_TYPE_CONSOLIDATED, "统一用户" },
    { DbdiffResourceConstants.USER_TYPE_ROLE, "角色" },
    { DbdiffResourceConstants.USER_TYPE_USEREXTROLE, "扩展为角色的用户" },
    { DbdiffResourceConstants.USER_TYPE_COMPATROLE, "兼容性角色" },
    { DbdiffResourceConstants.USER_TYPE_SYSROLE, "系统角色" },
    { DbdiffResourceConstants.USER_TYPE_SYSPRIV, "系统特权" },
    { DbdiffResourceConstants.LOGINPOL_TYPE_LOGINPOL, "登录策略" },
    { DbdiffResourceConstants.LOGINMAP_TYPE_INTEGRATED, "集成登录" },
    { DbdiffResourceConstants.LOGINMAP_TYPE_KERBEROS, "Kerberos 登录" },
    { DbdiffResourceConstants.LDAPSERVER_TYPE_LDAPSERVER, "LDAP 服务器" },
    { DbdiffResourceConstants.SRMSGTYPE_TYPE_SRMSGTYPE, "SQL Remote 消息类型" },
    { DbdiffResourceConstants.MLUSER_TYPE_MLUSER, "MobiLink 用户" },
    { DbdiffResourceConstants.PUB_TYPE_PUB, "发布" },
    { DbdiffResourceConstants.SRSUB_TYPE_SRSUB, "SQL Remote 预订" },
    { DbdiffResourceConstants.MLSUB_TYPE_MLSUB, "同步预订" },
    { DbdiffResourceConstants.SYNCPROF_TYPE_SYNCPROF, "同步配置文件" },
    { DbdiffResourceConstants.DBSPACE_TYPE_DBSPACE, "Dbspace" },
    { DbdiffResourceConstants.REMSERVER_TYPE_REMSERVER, "远程服务器" },
    { DbdiffResourceConstants.DIRSERVER_TYPE_DIRSERVER, "目录服务器" },
    { DbdiffResourceConstants.EXTLOGIN_TYPE_EXTLOGIN, "外部登录" },
    { DbdiffResourceConstants.WEBSERVICE_TYPE_WEBSERVICE, "Web 服务" },
    { DbdiffResourceConstants.ODATAPRODUCER_TYPE_ODATAPRODUCER, "OData 创建器" },
    { DbdiffResourceConstants.CERTIFICATE_TYPE_CERTIFICATE, "证书" },
    { DbdiffResourceConstants.MUTEXSEMAPHORE_TYPE_MUTEX, "互斥" },
    { DbdiffResourceConstants.MUTEXSEMAPHORE_TYPE_SEMAPHORE, "信号" },
    { DbdiffResourceConstants.TIMEZONE_TYPE_TIMEZONE, "时区" },
    { DbdiffResourceConstants.MIRRORSERVER_TYPE_MIRRORSERVER, "镜像服务器" },
    { DbdiffResourceConstants.MIRROROPTION_TYPE_MIRROROPTION, "镜像选项" },
    { DbdiffResourceConstants.DBOPTION_TYPE_DBOPTION, "数据库选项" },
    { DbdiffResourceConstants.MESSAGE_TYPE_MESSAGE, "消息" },

    { DbdiffResourceConstants.COMMENT_DATABASE_N, "数据库 {0}:" },

    { DbdiffResourceConstants.COMMENT_MODIFYING_SERVER_LIMITED_SUPPORT,
      "只能为版本 17 和更高版本的数据库修改远程服务器 {0} 的只读属性\n" +
      "(\"ALTER SERVER ... [ READ ONLY [ [ ON ] | OFF ] ]\" 在版本 16 和更低版本中不受支持)" },

    { DbdiffResourceConstants.COMMENT_MODIFYING_DBSPACE_NOT_SUPPORTED,
      "无法修改 dbspace {0}\n" +
      "（\"ALTER DBSPACE ...[ AS 文件名]\" 不受支持）" },

    { DbdiffResourceConstants.COMMENT_MODIFYING_DOMAIN_NOT_SUPPORTED,
      "无法修改域 {0}\n" +
      "（\"ALTER DOMAIN ...[ 数据类型 [ [ NOT ] NULL ] [ DEFAULT 缺省值 ] " +
      "[ CHECK ( 条件 ) ] ]\" 不受支持）" },

    { DbdiffResourceConstants.COMMENT_MODIFYING_TABLE_NOT_SUPPORTED,
      "无法修改表 {0} 的 dbspace\n" +
      "（\"ALTER TABLE ...[ IN dbspace 名称 ]\" 不受支持）" },

    { DbdiffResourceConstants.COMMENT_MODIFYING_GBLTEMPTABLE_NOT_SUPPORTED,
      "无法修改全局临时表 {0} 的提交操作\n" +
      "（\"ALTER TABLE ...[ ON COMMIT ...ROWS | NOT TRANSACTIONAL ] [ SHARE BY ALL ]\" " +
      "不受支持）" },

    { DbdiffResourceConstants.COMMENT_MODIFYING_COLUMN_ORDER_NOT_SUPPORTED,
      "无法对表 {0} 的列重新排序\n" +
      "（\"ALTER TABLE ...ADD 列名 ... \" 仅将列添加到表的末尾）" },

    { DbdiffResourceConstants.COMMENT_MODIFYING_PUBLICATION_NOT_SUPPORTED,
      "无法修改发布 {0} 的同步类型\n" +
      "（\"ALTER PUBLICATION ...[ WITH SCRIPTED UPLOAD | FOR DOWNLOAD ONLY ]\" " +
      "不受支持）" },

    { DbdiffResourceConstants.MISC_DEFAULT_PARENTHESIZED, "(缺省值)" },
  };

  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle calls this once, on
   * first lookup, to fill its own map, so changes to the array's rows made after that point are
   * not seen by that bundle instance.
   */
  @Override
  public
  Object[][] getContents()
  {
    return contents;
  }
}
