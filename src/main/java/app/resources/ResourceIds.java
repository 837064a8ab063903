package app.resources;

/**
 * リソースIDを定義するクラス
 */
public abstract class ResourceIds {

  /**
   * アプリのテーマID
   */
  public static int appThemeId = 2131689551;

}
