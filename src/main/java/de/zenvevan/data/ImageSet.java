/*
 * Persists one image entry as an ActiveAndroid row holding five string variants, an image type,
 * and the id and object type of the parent it belongs to. The three indexed columns let stored
 * sets be looked up by parent, type and subtype. getImage lets callers read a set that may be
 * absent without a null check.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.services.storrage.FileManager;

import java.io.Serializable;

public class ImageSet extends BaseModel implements Serializable {
  /**
   * Each of these five columns stores one string variant; variants that are never set stay null.
   */
  @Column(name = "one_to_one_M")
  private String oneToOne_M;
  @Column(name = "one_to_one_S")
  private String oneToOne_S;
  @Column(name = "two_to_one_L")
  private String twoToOne_L;
  @Column(name = "two_to_one_XXL")
  private String twoToOne_XXL;
  @Column(name = "three_to_one_L")
  private String threeToOne_L;

  @Column (name = "image_type", index = true)
  private FileManager.ImageType mImageType;

  /**
   * A plain indexed id of the owning object rather than a foreign key, so deleting the owner does
   * not remove this row through the database.
   */
  @Column(name = "parent_id", index = true)
  private long parentId;

  @Column(name = "image_subtype", index = true)
  private BaseObjects.OBJECT_TYPE mImageSubType;

  public ImageSet(){
    super();

  }


  public String getOneToOne_S() {
    return oneToOne_S;
  }

  public void setOneToOne_S(String oneToOne_S) {
    this.oneToOne_S = oneToOne_S;
  }

  public String getOneToOne_M() {
    return oneToOne_M;
  }

  public void setOneToOne_M(String oneToOne_M) {
    this.oneToOne_M = oneToOne_M;
  }


  public String getTwoToOne_L() {
    return twoToOne_L;
  }


  public void setTwoToOne_L(String twoToOne_L) {
    this.twoToOne_L = twoToOne_L;
  }

  public String getTwoToOne_XXL() {
    return twoToOne_XXL;
  }


  public void setTwoToOne_XXL(String twoToOne_XXL) {
    this.twoToOne_XXL = twoToOne_XXL;
  }


  public String getThreeToOne_L() {
    return threeToOne_L;
  }

  public void setThreeToOne_L(String threeToOne_L) {
    this.threeToOne_L = threeToOne_L;
  }

  public FileManager.ImageType getImageType() {
    return mImageType;
  }

  public void setImageType(FileManager.ImageType mImageType) {
    this.mImageType = mImageType;
  }

  public long getParentId() {
    return parentId;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public BaseObjects.OBJECT_TYPE getImageSubType() {
    return mImageSubType;
  }

  public void setImageSubType(BaseObjects.OBJECT_TYPE imageSubType) {
    mImageSubType = imageSubType;
  }

  /**
   * Returns the ImageSet or a new ImageSet object if the passed object is null.
   * This is to prevent NullpointerException
   *
   * @param iSet ImageSet
   */
  public static ImageSet getImage(ImageSet iSet) {
    return iSet == null ? new ImageSet() : iSet;
  }
}
