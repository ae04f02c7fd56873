/*
 * Holds the parsed directory nodes; each getDirectoryFolder call wraps them in a new
 * DirectoryFolder, so nothing is cached here.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;

import java.util.ArrayList;

public class DirectoryRestResponse extends BaseRestResponse {

  private ArrayList<DirectoryContent> nodes;

  public DirectoryFolder getDirectoryFolder() {
    return new DirectoryFolder(nodes);
  }

  public void setNodes(ArrayList<DirectoryContent> nodes) {
    this.nodes = nodes;
  }
}
